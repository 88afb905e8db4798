/*
 * Loads one AppLovin interstitial, shows it as soon as it arrives, and reports each stage to the
 * statistics and AppsFlyer trackers and to the splash callback. applyInterstitialAd starts the
 * load, records the request and arms a timeout; the handler then polls every checkIntervalMs while
 * the request is in progress until it times out. Once an ad arrives, a second delayed message
 * guards against it never being displayed, and hiding the ad notifies the callback and destroys
 * this object.
 */
package old.com.excelliance.kxqp.ads.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import old.com.applovin.adview.AppLovinInterstitialAd;
import old.com.applovin.adview.AppLovinInterstitialAdDialog;
import old.com.applovin.sdk.AppLovinAd;
import old.com.applovin.sdk.AppLovinAdClickListener;
import old.com.applovin.sdk.AppLovinAdDisplayListener;
import old.com.applovin.sdk.AppLovinAdLoadListener;
import old.com.applovin.sdk.AppLovinAdSize;
import old.com.applovin.sdk.AppLovinSdk;
import old.com.excelliance.kxqp.ads.AdSplashCallBack;
import old.com.excelliance.kxqp.ads.AdStatisticUtil;
import old.com.excelliance.kxqp.ads.AdsFactory;
import old.com.excelliance.kxqp.ads.Ads_TongjiData;
import old.com.excelliance.kxqp.ads.AppsFlyerUtil;
import old.com.excelliance.kxqp.ads.InterstitialAd;

public class AppLovinInterstitialAd2 extends InterstitialAd {
    private static final String TAG = "AppLovinInterstitialAd";

    /**
     * Built at request time from placeId and cleared by destroy, so statistics calls made
     * afterwards get null.
     */
    private AdStatisticUtil.RequestParam requestParam;
    /**
     * Passed unchanged to every callback this class makes.
     */
    private Ads_TongjiData tongjiData = new Ads_TongjiData(2, 51);
    /**
     * Polling period of the message-1 timeout check, in milliseconds.
     */
    private long checkIntervalMs = 100L;

    public AppLovinInterstitialAd2(AdsFactory factory) {
        super(factory);
    }

    @Override
    public void applyInterstitialAd(final Context context, AdSplashCallBack splashCallBack) {
        Log.d(TAG, "applyInterstitialAd: ");
        setContext(context);
        setCallBack(splashCallBack);
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            public void adReceived(AppLovinAd ad) {
                Log.d(TAG, "adReceived: ");
                // A late response is dropped; the handler's timeout path reports the failure
                // instead.
                if (isRequestTimeOut()) {
                    return;
                }
                AppsFlyerUtil.trackEvent(context, "admob_response_normal");
                // -2 marks a successful response in the response statistics, beside the SDK error
                // code on failure and -1 on timeout.
                AdStatisticUtil.trackResponseEvent(requestParam, -2);
                resetRequestStartTime();
                AdStatisticUtil.trackEvent(requestParam, 3);

                Log.d(TAG, "showAd");
                // report an impression error if the ad is not displayed within 5 seconds
                timeoutHandler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5));
                AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
                interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        Log.d(TAG, "adDisplayed: ");
                        // Cancels the 5-second impression guard; if this never runs, message 2
                        // reports error 1002.
                        timeoutHandler.removeMessages(2);
                        AppsFlyerUtil.trackEvent(context, "admob_impression");
                        AdStatisticUtil.trackEvent(requestParam, 4);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        Log.d(TAG, "adHidden: ");
                        if (callBack != null) {
                            callBack.onAdDismissed();
                        }
                        // destroy runs after onAdDismissed and clears requestParam.
                        destroy();
                    }
                });
                interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        Log.d(TAG, "adClicked: ");
                        if (callBack != null) {
                            callBack.onAdClick(tongjiData);
                        }
                    }
                });

                interstitialAd.showAndRender(ad);
                // onAdLoaded carries no view; the dialog displays the ad on its own.
                if (callBack != null) {
                    callBack.onAdLoaded(null, tongjiData);
                }

            }

            public void failedToReceiveAd(int errorCode) {
                Log.d(TAG, "failedToReceiveAd errorCode = " + errorCode);
                if (isRequestTimeOut()) {
                    return;
                }
                AppsFlyerUtil.trackEvent(context, "admob_response_fail");
                AdStatisticUtil.trackResponseEvent(requestParam, errorCode);
                resetRequestStartTime();

                if (callBack != null) {
                    // Load failures use code 1001 and carry the SDK error code as the message
                    // text.
                    callBack.onError(tongjiData, errorCode + "", 1001);
                }
            }

        });

        // Runs after loadNextAd is issued: request statistics, start time and timeout are set
        // here, and the first timeout check is queued 100 ms later, replacing any pending one.
        AppsFlyerUtil.trackEvent(context, "admob_request");
        requestParam = new AdStatisticUtil.RequestParam(context, "interstitial", placeId, 2);
        AdStatisticUtil.trackEvent(requestParam, 1);
        setStartTime();
        setTimeout(context);
        timeoutHandler.removeMessages(1);
        timeoutHandler.sendEmptyMessageDelayed(1, checkIntervalMs);
    }

    @Override
    public void destroy() {
        super.destroy();
        requestParam = null;
    }

    /**
     * Defaults to 4; it is read when requestParam is built, so a change only affects requests
     * started afterwards.
     */
    private int placeId = 4;

    @Override
    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    // what 1: periodic request timeout check, what 2: ad was not displayed in time
    Handler timeoutHandler = new Handler() {
        // Handler() binds to the Looper of the thread that constructs this ad, so both messages
        // are handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A timeout reports -1 and error 1000 and is not re-queued; while still
                    // requesting, the check repeats every 100 ms; otherwise the loop ends.
                    if (isRequestTimeOut()) {
                        Log.d(TAG, "finally requestTimeOut");
                        AppsFlyerUtil.trackEvent(context, "response_limit_timeout");
                        AdStatisticUtil.trackResponseEvent(requestParam, -1);
                        if (callBack != null) {
                            callBack.onError(tongjiData, "request time out !!", 1000);
                        }
                    } else if (isRequesting()) {
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, checkIntervalMs);
                        Log.v(TAG, "is no time out ");
                    }
                    break;
                case 2:
                    Log.d(TAG, "MSG_IMPRESSION_ERROR: ");
                    // Fires 5 seconds after the ad is received unless adDisplayed removed the
                    // message first.
                    if (callBack != null) {
                        callBack.onError(tongjiData, "can not impression", 1002);
                    }
                    break;
            }

        }
    };

}
