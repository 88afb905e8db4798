/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads;

import android.content.Context;

import old.com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** Nothing to start: the stand-in keeps no connection. */
    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return RewardedVideoAd.forContext(context);
    }
}
