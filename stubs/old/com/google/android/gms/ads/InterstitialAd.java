/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves every ad unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.answer(context, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    /** Shows a loaded ad, which is then used up. */
    public void show() {
        loaded = loaded && !StandIn.show(context, () -> {
            adListener.onAdOpened();
            adListener.onAdImpression();
        }, () -> {
            adListener.onAdClicked();
            adListener.onAdLeftApplication();
        }, () -> adListener.onAdClosed());
    }
}
