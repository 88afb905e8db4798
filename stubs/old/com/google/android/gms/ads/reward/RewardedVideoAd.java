/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads.reward;

import android.content.Context;

import old.com.google.android.gms.ads.AdRequest;
import standin.StandIn;

public class RewardedVideoAd {
    private static RewardedVideoAd instance;

    private Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** The one instance of the process (MobileAds hands it out); it shows on the latest context. */
    public static synchronized RewardedVideoAd forContext(Context context) {
        if (instance == null) {
            instance = new RewardedVideoAd();
        }
        instance.context = context;
        return instance;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        StandIn.answer(context, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, () -> listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Plays a loaded video, which is then used up; dismissing it ends the video with a reward. */
    public void show() {
        loaded = loaded && !StandIn.show(context, () -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }, () -> listener.onRewardedVideoAdLeftApplication(), () -> {
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem(1));
            listener.onRewardedVideoAdClosed();
        });
    }

    /** The stand-in's video has no playback to pause or resume. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        loaded = false;
    }
}
