/*
 * Keeps one shared loader for AdMob unified native ads. loadAds builds an AdLoader whose per-ad
 * callback inflates the ad_unified layout, fills it through populateAdView and collects the view.
 * Once the loader stops loading, the whole list goes to every registered NativeAdListener, and
 * those listeners are then forgotten. The number of ads requested comes from the adSwitcher
 * preferences, counting configured slots whose con value is 9, with 3 as the fallback. Request,
 * response, impression and click events go to AdStatisticUtil through one requestParam, and clicks
 * and failures also reach the optional AdCallBack. release destroys the collected ads and drops
 * views, listeners and the callback.
 */
package old.com.pi1d.ads.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import old.com.app.core.lib.util.ResourceUtil;
import old.com.excelliance.kxqp.ads.AdCallBack;
import old.com.excelliance.kxqp.ads.AdStatisticUtil;
import old.com.excelliance.kxqp.ads.Ads_TongjiData;
import old.com.excelliance.kxqp.ads.InitFactory;
import old.com.excelliance.kxqp.ads.adapter.AdAdapterHelper;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;
import old.com.google.android.gms.ads.AdListener;
import old.com.google.android.gms.ads.AdLoader;
import old.com.google.android.gms.ads.AdRequest;
import old.com.google.android.gms.ads.formats.MediaView;
import old.com.google.android.gms.ads.formats.NativeAdOptions;
import old.com.google.android.gms.ads.formats.UnifiedNativeAd;
import old.com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * @ClassName: AdMobNativeManager
 */
public class AdMobNativeManager {
    /**
     * Created on the first getInstance call and never reset, so its lists and flags persist across
     * loads until release clears them.
     */
    private static AdMobNativeManager instance;
    private AdLoader adLoader;
    /**
     * onError and onAdClick both receive this same object, so every callback from this manager
     * carries identical statistics data.
     */
    private Ads_TongjiData tongjiData = new Ads_TongjiData(1, 9);
    private AdStatisticUtil.RequestParam requestParam;

    private AdCallBack callBack;

    /**
     * adViews and nativeAds grow in step, because an ad enters both only after populateAdView
     * returns true. adViews is cleared at the start of each load, but nativeAds is cleared only by
     * release, so ads from earlier loads stay listed for destroy.
     */
    private List<UnifiedNativeAdView> adViews = new ArrayList<>();
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private List<NativeAdListener> listeners = new ArrayList<>();
    /**
     * Set when a load starts and cleared once the loader reports that it is no longer loading, or
     * when the load fails.
     */
    private boolean requesting = false;

    private AdMobNativeManager() {
    }

    public static AdMobNativeManager getInstance() {
        if (instance == null) {
            instance = new AdMobNativeManager();
        }
        return instance;
    }

    /**
     * Listeners are one-shot: each receives onAdsLoaded once for the next completed batch, and
     * then the list is cleared. Adding the same listener twice makes it fire twice.
     */
    public void addListener(NativeAdListener listener) {
        this.listeners.add(listener);
    }

    public void initialize(Context context){
    }

    public void loadAds(final Context context) {
        // A call made during a running load is ignored, so a caller that wants the result should
        // register with addListener instead of loading again.
        if (requesting) {
            return;
        }
        requesting = true;
        // Clearing views here means listeners receive only this batch's views, while nativeAds
        // still holds ads from earlier batches.
        adViews.clear();

        String pkgName = context.getPackageName();
        Log.d("AdMobNativeManager", "pkgName = " + pkgName);
        adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000005")
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setMediaAspectRatio(2)
                        .setRequestCustomMuteThisAd(true)
                        .build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        requesting = false;
                        String errorMsg = AdMobFactory.getErrorMsg(errorCode);
                        // A failure reports the SDK error code both to statistics and to the
                        // callback, with the text from AdMobFactory.getErrorMsg as the message.
                        AdStatisticUtil.trackResponseEvent(requestParam, errorCode);
                        Log.d("AdMobNativeManager", "onAdFailedToLoad " + errorCode + ", " + errorMsg + ", this = " + this);
                        if (callBack != null) {
                            callBack.onError(tongjiData, errorMsg, errorCode);
                        }
                    }

                    /**
                     * Called when an ad opens an overlay that covers the screen.
                     */
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.d("AdMobNativeManager", "onAdOpened , this = " + this);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Log.d("AdMobNativeManager", "onAdLeftApplication, this = " + this);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d("AdMobNativeManager", "onAdClosed, this = " + this);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("AdMobNativeManager", "onAdClicked, callBack = " + callBack);
                        if (callBack != null) {
                            callBack.onAdClick(tongjiData);
                        }
                        // The click goes to whatever callback setCallBack has stored at click
                        // time, not to the one present when the load began.
                        AdStatisticUtil.trackEvent(requestParam, 5);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("AdMobNativeManager", "onAdImpression, this = " + this);
                        AdStatisticUtil.trackEvent(requestParam, 4);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("AdMobNativeManager", "onAdLoaded, this = " + this);
                        AdStatisticUtil.trackResponseEvent(requestParam, -2);
                        AdStatisticUtil.trackEvent(requestParam, 3);
                    }
                }).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The layout is looked up by name at runtime, so the app package must ship
                        // a layout called ad_unified whose root is a UnifiedNativeAdView, or the
                        // cast below fails.
                        int layoutRes = context.getResources().getIdentifier("ad_unified", "layout", context.getPackageName());
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutRes, null);
                        Log.d("AdMobNativeManager", "view = " + adView + ", unifiedNativeAd = " + unifiedNativeAd);
                        boolean success = populateAdView(unifiedNativeAd, adView, context);
                        // An ad whose view cannot be filled is left out of both lists and never
                        // reaches the listeners.
                        if (!success) {
                            return;
                        }

                        adViews.add(adView);
                        nativeAds.add(unifiedNativeAd);
                        // The SDK calls this once per ad, and while isLoading() is still true more
                        // ads are due, so delivery waits for the last one. Example: with 3
                        // requested, the first two ads only append, and the one that sees
                        // isLoading() false triggers the listeners.
                        if (adLoader != null && adLoader.isLoading()) {
                            Log.d("AdMobNativeManager", "isLoading");
                        } else {
                            requesting = false;
                            Log.d("AdMobNativeManager", "has finished loading ads");
                            // This loop only logs each collected body text and changes no state.
                            for (int i = 0; i < adViews.size(); i++) {
                                UnifiedNativeAdView unifiedNativeAdView = adViews.get(i);
                                View bodyView = unifiedNativeAdView.getBodyView();
                                if (bodyView instanceof TextView) {
                                    CharSequence text = ((TextView) bodyView).getText();
                                    Log.d("AdMobNativeManager", "title = " + text);
                                }
                            }
                            Log.d("AdMobNativeManager", "listenerList size = " + listeners.size());
                            // The list is cleared after delivery, so a listener added after this
                            // point waits for the next load.
                            if (listeners != null && listeners.size() > 0) {
                                for (int i = 0; i < listeners.size(); i++) {
                                    listeners.get(i).onAdsLoaded(adViews);
                                }
                                listeners.clear();
                            }
                        }
                    }
                }).build();

        boolean testDevice = new AdRequest.Builder().build().isTestDevice(context);
        Log.d("AdMobNativeManager", "testDevice = " + testDevice);
        // MODE_MULTI_PROCESS makes the stored values be read again, so values written by another
        // process can be picked up here.
        SharedPreferences pref = context.getSharedPreferences("adSwitcher", Context.MODE_MULTI_PROCESS);
        // The count is also written into the static InitFactory.b_total, replacing whatever value
        // it held before.
        InitFactory.b_total = pref.getInt("b_total", 0);
        Log.v("AdMobNativeManager", "InitFactory.b_total:" + InitFactory.b_total);
        int needAdMobCounts = 0;
        // Slots are numbered 1 through b_total inclusive. Each slot's key is
        // InitFactory.getPref("bl", i) plus "con", and a stored value of 9 counts it. Example:
        // b_total 4 with two slots at 9 requests 2 ads, and b_total 0 skips the loop.
        for (int i = 1; i <= InitFactory.b_total; i++) {
            String type = InitFactory.getPref("bl", i);
            String name = type + "con";
            int sp_con = pref.getInt(name, -1);
            if (sp_con == 9) {
                needAdMobCounts++;
            }
        }
        //没有配置时默认请求3个
        if (needAdMobCounts == 0){
            needAdMobCounts = 3;
        }
        Log.d("AdMobNativeManager", "needAdMobCounts = " + needAdMobCounts);

        // Exceptions are printed and swallowed, so the caller sees neither an error nor a callback
        // when building or issuing the request fails.
        try {
            adLoader.loadAds(AdAdapterHelper.buildNativeRequest(), needAdMobCounts);
            // requestParam is rebuilt for each load, and the listener callbacks read whichever
            // value is current when they fire.
            requestParam = new AdStatisticUtil.RequestParam(context, "ca-app-pub-0000000000000000/0000000005", "native_advanced", 3, 1);
            AdStatisticUtil.trackEvent(requestParam, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     */
    private boolean populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, Context context) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(ResourceUtil.getId(context, "ad_media"));
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        TextView headlineView = adView.findViewById(ResourceUtil.getId(context, "ad_headline"));
        adView.setHeadlineView(headlineView);
        String headline = nativeAd.getHeadline();
        if (TextUtils.isEmpty(headline)) {
            headlineView.setVisibility(View.GONE);
        } else {
            headlineView.setVisibility(View.GONE);
            headlineView.setText(headline);
        }

        TextView bodyView = adView.findViewById(ResourceUtil.getId(context, "ad_body"));
        adView.setBodyView(bodyView);
        String body = nativeAd.getBody();
        // Body and call-to-action follow the same rule: empty or null text hides the view,
        // otherwise the view is made visible and filled.
        if (TextUtils.isEmpty(body)) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
        }

        Button callToActionView = adView.findViewById(ResourceUtil.getId(context, "ad_call_to_action"));
        adView.setCallToActionView(callToActionView);
        String callToAction = nativeAd.getCallToAction();
        if (TextUtils.isEmpty(callToAction)) {
            callToActionView.setVisibility(View.GONE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(callToAction);
        }

        ImageView iconView = adView.findViewById(ResourceUtil.getId(context, "ad_app_icon"));
        adView.setIconView(iconView);
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        TextView priceView = adView.findViewById(ResourceUtil.getId(context, "ad_price"));
        adView.setPriceView(priceView);
        String price = nativeAd.getPrice();
        if (TextUtils.isEmpty(price)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.GONE);
            priceView.setText(price);
        }

        RatingBar ratingBar = adView.findViewById(ResourceUtil.getId(context, "ad_stars"));
        adView.setStarRatingView(ratingBar);
        if (nativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.GONE);
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
        }

        TextView storeView = adView.findViewById(ResourceUtil.getId(context, "ad_store"));
        adView.setStoreView(storeView);
        String store = nativeAd.getStore();
        if (TextUtils.isEmpty(store)) {
            storeView.setVisibility(View.GONE);
        } else {
            storeView.setVisibility(View.GONE);
            storeView.setText(store);
        }
        TextView advertiserView = adView.findViewById(ResourceUtil.getId(context, "ad_advertiser"));
        adView.setAdvertiserView(advertiserView);
        String advertiser = nativeAd.getAdvertiser();
        if (TextUtils.isEmpty(advertiser)) {
            advertiserView.setVisibility(View.GONE);
        } else {
            advertiserView.setVisibility(View.GONE);
            advertiserView.setText(advertiser);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        return true;
    }

    /**
     * Destroys every UnifiedNativeAd collected since the last release and drops the callback,
     * listeners and views; adLoader, requestParam and the requesting flag keep their values.
     */
    public void release(){
        if (callBack != null){
            callBack = null;
        }
        if (listeners != null){
            listeners.clear();
        }
        if(nativeAds!=null){
            for (int i = 0; i < nativeAds.size(); i++) {
                UnifiedNativeAd unifiedNativeAd = nativeAds.get(i);
                unifiedNativeAd.destroy();
            }
            nativeAds.clear();
        }
        if(adViews!=null){
            adViews.clear();
        }
    }

    /**
     * Receivers get the shared adViews list itself, which the next loadAds clears, so a receiver
     * that keeps the reference will later see it emptied.
     */
    public interface NativeAdListener {
        void onAdsLoaded(List<UnifiedNativeAdView> unifiedNativeAdViews);
    }


    /**
     * The callback may be set before or after loadAds, because the listener reads this field when
     * each event fires; release sets it back to null.
     */
    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }
}
