/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
