/*
 * Writes ad statistics as log lines under one tag: a RequestParam records one request and when it
 * started, trackEvent logs an event code against it, and trackResponseEvent logs a response code
 * with the milliseconds since that start.
 */
package old.com.excelliance.kxqp.ads;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Ad statistics. Events: 1 request, 3 filled, 4 impression, 5 click. Response codes: -2 filled,
 * -1 time-out, else the SDK's error code. Each is written as one log line.
 */
public class AdStatisticUtil {
    private static final String TAG = "AdStatisticUtil";
    /**
     * Created eagerly and never replaced, so getInstance always returns this one object.
     */
    private static final AdStatisticUtil instance = new AdStatisticUtil();

    public static AdStatisticUtil getInstance() {
        return instance;
    }

    /**
     * Only logs the flag; nothing here stores it.
     */
    public void setAdMobAdInitFlag(boolean adMobAdInitFlag) {
        Log.d(TAG, "setAdMobAdInitFlag: " + adMobAdInitFlag);
    }

    /** One ad request: platform 1 AdMob, 2 AppLovin. */
    public static class RequestParam {
        final String adUnitId;
        final String adType;
        final int placeId;
        final int platform;
        /**
         * Stamped at construction, so build the param when the request is sent; trackResponseEvent
         * subtracts it, e.g. built at 2000 ms and answered at 3000 ms logs ms=1000.
         */
        final long requestTime = SystemClock.elapsedRealtime();

        public RequestParam(Context context, String adType, int placeId, int platform) {
            this(context, null, adType, placeId, platform);
        }

        public RequestParam(Context context, String adUnitId, String adType, int placeId, int platform) {
            this.adUnitId = adUnitId;
            this.adType = adType;
            this.placeId = placeId;
            this.platform = platform;
        }

        @Override
        public String toString() {
            // Every logged line begins with this text, which is what Recorder.stats filters on.
            return "platform=" + platform + " type=" + adType + " unit=" + adUnitId + " placeId=" + placeId;
        }
    }

    public static void trackEvent(RequestParam param, int event) {
        // A null param is ignored, not logged.
        if (param != null) {
            Log.d(TAG, param + " event=" + event);
        }
    }

    public static void trackResponseEvent(RequestParam param, int code) {
        if (param != null) {
            Log.d(TAG, param + " code=" + code + " ms=" + (SystemClock.elapsedRealtime() - param.requestTime));
        }
    }
}
