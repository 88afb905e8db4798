/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.adview;

import android.content.Context;

import java.util.HashMap;

import old.com.applovin.sdk.AppLovinAd;
import old.com.applovin.sdk.AppLovinAdLoadListener;
import old.com.applovin.sdk.AppLovinAdRewardListener;
import old.com.applovin.sdk.AppLovinAdService;
import standin.StandIn;

public class AppLovinIncentivizedInterstitial {
    private final Context context;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    public void preload(AppLovinAdLoadListener listener) {
        StandIn.answer(context, () -> {
            ad = new AppLovinAd();
            listener.adReceived(ad);
        }, () -> listener.failedToReceiveAd(AppLovinAdService.NO_NETWORK));
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /** Shows the loaded ad on the context it was created with; dismissing it verifies the reward. */
    public void show(Context context, AppLovinAdRewardListener listener) {
        AppLovinAd shown = ad;
        if (shown != null && StandIn.show(this.context, () -> {
        }, () -> {
        }, () -> listener.userRewardVerified(shown, new HashMap<>()))) {
            ad = null;
        }
    }
}
