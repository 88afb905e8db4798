/*
 * Requests one AdMob interstitial for the unit chosen by placeId, shows it as soon as it loads,
 * and reports the outcome to an AdSplashCallBack while logging request, response, impression and
 * click events to AppsFlyerUtil and AdStatisticUtil. applyInterstitialAd starts the load and a
 * Handler poll. The AdListener and the Handler both check isRequestTimeOut(), so a result that
 * arrives late is dropped and the timeout path reports instead. context, callBack, requestParam
 * and tongjiData are shared by all three parts. setPlaceId must run before applyInterstitialAd to
 * change the unit, and onAdClosed ends the cycle by calling destroy().
 */
package old.com.pi1d.ads.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import old.com.excelliance.kxqp.ads.AdSplashCallBack;
import old.com.excelliance.kxqp.ads.AdStatisticUtil;
import old.com.excelliance.kxqp.ads.AdsFactory;
import old.com.excelliance.kxqp.ads.Ads_TongjiData;
import old.com.excelliance.kxqp.ads.AppsFlyerUtil;
import old.com.excelliance.kxqp.ads.InterstitialAd;
import old.com.excelliance.kxqp.ads.adapter.AdAdapterHelper;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;
import old.com.google.android.gms.ads.AdListener;
import old.com.google.android.gms.ads.AdRequest;

public class AdMobBannerAd extends InterstitialAd {

    /**
     * MSG_POLL rechecks the request timeout every pollInterval ms, and MSG_IMPRESSION_ERROR is the
     * 5-second watchdog that is armed after show().
     */
    private static final int MSG_POLL = 1;
    private static final int MSG_IMPRESSION_ERROR = 2;

    private String adUnitId;
    private old.com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdStatisticUtil.RequestParam requestParam;
    /**
     * The same instance goes to every callBack method, so all callbacks for this ad carry
     * identical statistics data.
     */
    private Ads_TongjiData tongjiData = new Ads_TongjiData(2,9);
    //轮询间隔
    private long pollInterval = 100;
    /**
     * With the default of 4, the unit-id choice in applyInterstitialAd takes its last branch; only
     * 5 and 6 select other units. The value is also copied into requestParam.
     */
    private int placeId = 4;

    public AdMobBannerAd(AdsFactory factory) {
        super(factory);
    }

    @Override
    public void applyInterstitialAd(Context context, final AdSplashCallBack callBack) {
        Log.d("AdMobInterstitialAd", "applyInterstitialAd: ");
        this.setContext(context);
        this.setCallBack(callBack);
        // Example: after setPlaceId(6) the second id is used, and with the default 4 the third id
        // is used.
        if (placeId == 5){
           adUnitId = "ca-app-pub-0000000000000000/0000000001"; 
        }else if (placeId == 6){
           adUnitId = "ca-app-pub-0000000000000000/0000000002";
        }else {
            adUnitId = "ca-app-pub-0000000000000000/0000000003";
        }
        Log.d("AdMobInterstitialAd", "applyInterstitialAd: adUnitId = " + adUnitId);
        // This request is built only so that isTestDevice can be logged; the real load uses the
        // request from AdAdapterHelper below.
        AdRequest adRequest = new AdRequest.Builder().build();
        boolean testDevice = adRequest.isTestDevice(context);
        Log.d("AdMobInterstitialAd", "testDevice = " + testDevice);
        // Each call replaces the field with a new SDK object, and onAdLoaded later calls show() on
        // that object.
        interstitialAd = new old.com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(adListener);
        AdRequest request = AdAdapterHelper.buildInterstitialRequest();
        interstitialAd.loadAd(request);
        AppsFlyerUtil.trackEvent(context, "admob_request");
        // requestParam has to be assigned here, because every stats call in the listener and the
        // handler reads this field.
        requestParam = new AdStatisticUtil.RequestParam(context, adUnitId, "interstitial", this.placeId, 1);
        AdStatisticUtil.trackEvent(requestParam, 1);

        // The start time and timeout are armed before the first poll is posted, so the first
        // MSG_POLL has a deadline to test.
        setStartTime();
        setTimeout(context);
        // Pending polls are removed first so that a repeated call does not run two poll chains at
        // once.
        handler.removeMessages(MSG_POLL);
        handler.sendEmptyMessageDelayed(MSG_POLL, pollInterval);
    }

    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d("AdMobInterstitialAd", "onAdLoaded: ");
            // A load that arrives after the timeout is ignored, with no show() and no callback,
            // because the poll path reports the timeout as error 1000.
            if(isRequestTimeOut()){
                return;
            }
            AppsFlyerUtil.trackEvent(context, "admob_response_normal");
            AdStatisticUtil.trackResponseEvent(requestParam, -2);
            resetRequestStartTime();
            AdStatisticUtil.trackEvent(requestParam, 3);
            Log.d("AdMobInterstitialAd", "showAd");
            // The ad is shown at once and a 5-second watchdog is armed. onAdOpened cancels it; if
            // it is not cancelled, the handler reports error 1002.
            interstitialAd.show();
            handler.sendEmptyMessageDelayed(MSG_IMPRESSION_ERROR, TimeUnit.SECONDS.toMillis(5));

            if(callBack != null){
                // No view is passed, because show() above displays the interstitial itself.
                callBack.onAdLoaded(null, tongjiData);
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            String errorMsg = AdMobFactory.getErrorMsg(i);
            Log.d("AdMobInterstitialAd", "onAdFailedToLoad " + i +", " + errorMsg + ", this = " + this);
            if(isRequestTimeOut()){
                return;
            }
            AppsFlyerUtil.trackEvent(context, "admob_response_fail");
            AdStatisticUtil.trackResponseEvent(requestParam, i);
            resetRequestStartTime();
            if(callBack != null){
                // The SDK error code becomes the message text and 1001 is the code; for example,
                // SDK code 3 gives the message "3".
                callBack.onError(tongjiData, "" + i, 1001);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d("AdMobInterstitialAd", "onAdOpened: ");
            //显示成功移除定时消息
            handler.removeMessages(MSG_IMPRESSION_ERROR);
            AppsFlyerUtil.trackEvent(context, "admob_impression");
            AdStatisticUtil.trackEvent(requestParam, 4);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Log.d("AdMobInterstitialAd", "onAdLeftApplication: ");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d("AdMobInterstitialAd", "onAdClosed: ");
            if(callBack != null){
                callBack.onAdDismissed();
            }
            // destroy() runs only after the callback has been told of the dismissal, and it also
            // clears requestParam.
            destroy();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Log.d("AdMobInterstitialAd", "onAdClicked: ");
            if(callBack != null){
                callBack.onAdClick(tongjiData);
            }
            AppsFlyerUtil.trackEvent(context, "admob_click");
            AdStatisticUtil.trackEvent(requestParam, 5);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POLL:
                    // On timeout a single error with code 1000 is reported and no further poll is
                    // posted, so this branch fires at most once per poll chain.
                    if (isRequestTimeOut()) {//超时
                        AppsFlyerUtil.trackEvent(context, "response_limit_timeout");
                        AdStatisticUtil.trackResponseEvent(requestParam, -1);
                        Log.d("AdMobInterstitialAd", "finally requestTimeOut");
                        if (callBack != null) {

                            callBack.onError(tongjiData, "request time out !!", 1000);
                        }
                    } else {
                        // While a request is still running, the poll is posted again 100 ms later
                        // (pollInterval). Once isRequesting() is false, the chain stops without
                        // any callback.
                        if (isRequesting()) {
                            handler.removeMessages(MSG_POLL);
                            handler.sendEmptyMessageDelayed(MSG_POLL, pollInterval);
                            Log.v("AdMobInterstitialAd", "is no time out ");
                        }
                    }
                    break;
                case MSG_IMPRESSION_ERROR:
                    Log.d("AdMobInterstitialAd", "MSG_IMPRESSION_ERROR: ");
                    if(callBack != null){
                        callBack.onError(tongjiData, "can not impression", 1002);
                    }
                    break;
            }
        }
    };

    @Override
    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }
    
    @Override
    public void destroy() {
        super.destroy();
        if(this.requestParam!=null){
            this.requestParam = null;
        }
    }
}
