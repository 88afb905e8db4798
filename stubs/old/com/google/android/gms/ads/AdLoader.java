/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads;

import android.content.Context;

import old.com.google.android.gms.ads.formats.NativeAdOptions;
import old.com.google.android.gms.ads.formats.UnifiedNativeAd;
import standin.StandIn;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Delivers count ads: onAdLoaded once, then the per-ad listener once per ad. isLoading turns
     * false just before the last ad is handed over.
     */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        StandIn.answer(builder.context, () -> {
            builder.adListener.onAdLoaded();
            for (int i = 1; i <= count; i++) {
                loading = i < count;
                builder.adLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(i, builder.adListener));
            }
        }, () -> {
            loading = false;
            builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public static class Builder {
        private final Context context;
        private AdListener adListener = new AdListener() {
        };
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        /** The stand-in's ads have no media to shape. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.adLoadedListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
