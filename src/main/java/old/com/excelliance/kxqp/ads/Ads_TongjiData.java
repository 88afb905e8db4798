package old.com.excelliance.kxqp.ads;

/**
 * Statistics data carried by every ad callback: the ad kind (1 native, 2 interstitial) and the ad
 * platform (9 AdMob, 51 AppLovin).
 */
public class Ads_TongjiData {
    public final int adKind;
    public final int platform;

    public Ads_TongjiData(int adKind, int platform) {
        this.adKind = adKind;
        this.platform = platform;
    }
}
