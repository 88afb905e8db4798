/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
