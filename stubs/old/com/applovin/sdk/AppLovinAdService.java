/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.sdk;

import android.content.Context;

import standin.StandIn;

public class AppLovinAdService {
    /** AppLovin's error code for a load without a network. */
    public static final int NO_NETWORK = -103;

    Context context;

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        StandIn.answer(context, () -> listener.adReceived(new AppLovinAd()), () -> listener.failedToReceiveAd(NO_NETWORK));
    }
}
