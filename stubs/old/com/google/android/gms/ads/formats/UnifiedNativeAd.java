/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads.formats;

import old.com.google.android.gms.ads.AdListener;

/** A native ad with numbered texts and no icon, price, store, advertiser or star rating. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    private final int number;
    private final AdListener adListener;
    private boolean destroyed;

    public UnifiedNativeAd(int number, AdListener adListener) {
        this.number = number;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Headline " + number;
    }

    public String getBody() {
        return "Body " + number;
    }

    public String getCallToAction() {
        return "Open " + number;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Reports a click or an impression to the loader's listener while the ad is not destroyed. */
    void report(boolean click) {
        if (destroyed) {
            return;
        }
        if (click) {
            adListener.onAdClicked();
        } else {
            adListener.onAdImpression();
        }
    }
}
