/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.adview;

import android.content.Context;

import old.com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
