/*
 * Steps of a rewarded ad (request, load, reward, dismiss) plus three error channels, each given a
 * RewardError.
 */
package old.com.excelliance.kxqp.ads;

public interface RewardAdCallback {
    void onRequest();

    void onAdLoaded();

    void onRewarded();

    void onAdDismiss();

    void onError(RewardAd.RewardError error);

    void onWarn(RewardAd.RewardError error);

    void onRewardError(RewardAd.RewardError error);
}
