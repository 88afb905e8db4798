/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();

    /** The one SDK of the process, on the application context of the latest call. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        instance.adService.context = context.getApplicationContext();
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
