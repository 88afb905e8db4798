package old.com.excelliance.kxqp.ads.adapter;

import android.content.Context;

import old.com.applovin.sdk.AppLovinSdk;
import old.com.google.android.gms.ads.AdRequest;

/**
 * Starts the other ad network this module mediates (AppLovin) and builds the AdMob requests.
 */
public class AdAdapterHelper {
    public static void init(Context context) {
        AppLovinSdk.getInstance(context);
    }

    public static AdRequest buildInterstitialRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest buildRewardRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest buildNativeRequest() {
        return new AdRequest.Builder().build();
    }
}
