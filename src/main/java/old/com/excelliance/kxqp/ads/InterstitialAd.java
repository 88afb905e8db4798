package old.com.excelliance.kxqp.ads;

import android.content.Context;
import android.os.SystemClock;

/**
 * Base of the interstitial ads. It keeps the context and callback of the current request and its
 * clock: a request is in flight from setStartTime until resetRequestStartTime or destroy, and it is
 * timed out once it is older than the adSwitcher "timeout" preference (ms, 5000 by default).
 */
public abstract class InterstitialAd {
    protected Context context;
    protected AdSplashCallBack callBack;
    /** When the request in flight started, or -1 when none is. */
    private long startTime = -1;
    private long timeout = 5000;

    public InterstitialAd(AdsFactory factory) {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallBack(AdSplashCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract void applyInterstitialAd(Context context, AdSplashCallBack callBack);

    public abstract void setPlaceId(int placeId);

    protected void setStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    protected void setTimeout(Context context) {
        timeout = context.getSharedPreferences("adSwitcher", Context.MODE_MULTI_PROCESS).getInt("timeout", 5000);
    }

    protected boolean isRequesting() {
        return startTime >= 0;
    }

    protected boolean isRequestTimeOut() {
        return isRequesting() && SystemClock.elapsedRealtime() - startTime > timeout;
    }

    protected void resetRequestStartTime() {
        startTime = -1;
    }

    public void destroy() {
        resetRequestStartTime();
        callBack = null;
    }
}
