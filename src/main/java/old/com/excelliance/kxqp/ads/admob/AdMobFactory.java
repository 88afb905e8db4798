/*
 * Creates one shared factory that initializes the Mobile Ads SDK, marks AdMob as initialized for
 * statistics and sets up the adapter helper. It then hands out banner or reward ad objects bound
 * to itself by numeric type, maps SDK error codes to fixed messages and derives a hex device ID
 * from the Android ID.
 */
package old.com.excelliance.kxqp.ads.admob;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import old.com.excelliance.kxqp.ads.AdStatisticUtil;
import old.com.excelliance.kxqp.ads.AdsFactory;
import old.com.excelliance.kxqp.ads.adapter.AdAdapterHelper;
import old.com.google.android.gms.ads.MobileAds;
import old.com.pi1d.ads.admob.AdMobBannerAd;
import old.com.pi1d.ads.admob.AdMobRewardAd;

public class AdMobFactory extends AdsFactory {
    private static final String TAG = "AdMobFactory";

    private static AdMobFactory admobFactory;
    public static final int ver = 0;

    /**
     * Runs only on the first getInstance call, so SDK initialization, the init flag and the
     * adapter setup happen once per process.
     */
    private AdMobFactory(Context context) {
        super(context);
        version = "0";
        Log.d(TAG, "appId: " + "ca-app-pub-0000000000000000~0000000000");
        MobileAds.initialize(context);
        AdStatisticUtil.getInstance().setAdMobAdInitFlag(true);
        AdAdapterHelper.init(context);
    }

    /**
     * Codes 0 to 3 get a fixed description; any other code yields an empty string, never null.
     */
    public static String getErrorMsg(int code) {
        String msg = "";
        switch (code) {
            case 0:
                msg = "内部发生了一些事情; 例如，从广告服务器收到无效响应";
                break;
            case 1:
                msg = "广告请求无效; 例如，广告单元ID不正确";
                break;
            case 2:
                msg = "由于网络连接，广告请求未成功";
                break;
            case 3:
                msg = "广告请求已成功，但由于缺少广告资源，因此未返回任何广告";
                break;
        }
        return msg;
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static AdMobFactory getInstance(Context context) {
        if (admobFactory == null) {
            synchronized (AdMobFactory.class) {
                if (admobFactory == null) {
                    admobFactory = new AdMobFactory(context);
                }
            }
        }
        return admobFactory;
    }

    /**
     * Types 1 and 2 both yield a banner and 7 a reward ad; any other type returns null. The cast
     * to T is unchecked, so a wrong caller type fails only where the result is used.
     */
    @Override
    public <T> T getAD(int adType) {
        switch (adType) {
            case 1:
                return (T) new AdMobBannerAd(this);
            case 2:
                return (T) new AdMobBannerAd(this);
            case 7:
                return (T) new AdMobRewardAd(this);
            default:
                return null;
        }
    }

    /**
     * Hashes the Android ID with MD5 and prints the digest as 32 uppercase hex digits; %032X
     * left-pads with zeros, so a value of 0xAB prints as 30 zeros then AB. Without MD5 it takes
     * the first 32 characters of the raw ID.
     */
    public String getDeviceId(Context context) {
        Log.d(TAG, "getDeviceId: ");
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String devices;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = androidId.getBytes();
            messageDigest.update(bytes, 0, androidId.length());
            byte[] allBytes = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1, allBytes);
            devices = String.format("%032X", bigInt);
        } catch (NoSuchAlgorithmException e) {
            devices = androidId.substring(0, 32);
        }
        Log.d(TAG, "getDeviceId: devices = " + devices);
        return devices;
    }



}
