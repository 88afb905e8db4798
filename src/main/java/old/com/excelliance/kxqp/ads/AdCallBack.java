/*
 * Failure and click callbacks for an ad listener, each given the ad's statistics data.
 */
package old.com.excelliance.kxqp.ads;

public interface AdCallBack {
    void onError(Ads_TongjiData tongjiData, String msg, int code);

    void onAdClick(Ads_TongjiData tongjiData);
}
