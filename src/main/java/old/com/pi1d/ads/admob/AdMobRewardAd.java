/*
 * Wraps the AdMob rewarded-video instance behind the RewardAd contract. preload and load both
 * store the context and callback and then call loadRewardAd. loadRewardAd uses the inherited
 * requesting flag to refuse overlapping requests and reports onRequest, onAdLoaded, onRewarded,
 * onAdDismiss or onError to the current RewardAdCallback. isLoaded answers whether a video is
 * ready and starts a load when no ad object exists yet; show relies on it and otherwise warns with
 * the reason. resume, pause and destroy forward to the SDK only once an ad object and a context
 * exist.
 */
package old.com.pi1d.ads.admob;

import android.content.Context;
import android.util.Log;

import old.com.excelliance.kxqp.ads.AdsFactory;
import old.com.excelliance.kxqp.ads.RewardAd;
import old.com.excelliance.kxqp.ads.RewardAdCallback;
import old.com.excelliance.kxqp.ads.adapter.AdAdapterHelper;
import old.com.google.android.gms.ads.AdRequest;
import old.com.google.android.gms.ads.MobileAds;
import old.com.google.android.gms.ads.reward.RewardItem;
import old.com.google.android.gms.ads.reward.RewardedVideoAd;
import old.com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * @ClassName: AdMobRewardAd
 */
public class AdMobRewardAd extends RewardAd {

    // request rewarded video
    private String adUnitId = "ca-app-pub-0000000000000000/0000000004";
    /**
     * Obtained from MobileAds.getRewardedVideoAdInstance; it stays null until the first
     * loadRewardAd, and isLoaded, show and the lifecycle methods test it.
     */
    private RewardedVideoAd rewardedVideoAd;


    public AdMobRewardAd(AdsFactory factory) {

    }

    @Override
    public void preload(Context context, RewardAdCallback callback) {
        Log.d("AdMobRewardAd", "preload: ");
        this.mContext = context;
        this.mCallback = callback;
        //AdMob 中的预加载就是加载广告
        loadRewardAd(context);
    }

    @Override
    public void load(Context context, RewardAdCallback callback) {
        Log.d("AdMobRewardAd", "load: ");
        this.mContext = context;
        this.mCallback = callback;
        loadRewardAd(context);
    }

    public void loadRewardAd(Context context){
        Log.d("AdMobRewardAd", "loadRewardAd: ");
        // The flag is set before the SDK call and cleared only in the loaded or failed callbacks,
        // so a second call in between gets REQUESTING instead of a new load.
        if (!isRequesting()) {
            //设置当前为正在请求状态
            setRequesting(true);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            // The listener reads mCallback when each event fires, so a later load or preload with
            // a new callback redirects events from a request that is already in flight.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d("AdMobRewardAd", "onRewardedVideoAdLoaded: ");
                    setRequesting(false);
                    if (mCallback != null) {
                        mCallback.onAdLoaded();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.d("AdMobRewardAd", "onRewardedVideoAdOpened: ");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.d("AdMobRewardAd", "onRewardedVideoStarted: ");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.d("AdMobRewardAd", "onRewardedVideoAdClosed: ");
                    if (mCallback != null) {
                        mCallback.onAdDismiss();
                    }
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.d("AdMobRewardAd", "onRewarded: ");
                    // Only a reward item with a positive amount counts; a null item or an amount
                    // of 0 produces no onRewarded.
                    if (rewardItem != null && rewardItem.getAmount() > 0) {
                        if (mCallback != null) {
                            mCallback.onRewarded();
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.d("AdMobRewardAd", "onRewardedVideoAdLeftApplication: ");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.d("AdMobRewardAd", "onRewardedVideoAdFailedToLoad: errorCode = " + i);
                    setRequesting(false);
                    if (mCallback != null) {
                        mCallback.onError(RewardAd.RewardError.REQUEST_FAILED);
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    Log.d("AdMobRewardAd", "onRewardedVideoCompleted: ");
                }
            });
            AdRequest request = AdAdapterHelper.buildRewardRequest();
            rewardedVideoAd.loadAd(adUnitId,request);
            if (mCallback != null) {
                // onRequest is reported right after loadAd is issued, before the outcome of the
                // request is known.
                mCallback.onRequest();
            }
        } else {
            if (mCallback != null) {
                mCallback.onError(RewardAd.RewardError.REQUESTING);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        //AdMob 是否已经加载了广告
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.isLoaded();
        } else {
            //AdMob 广告为空，重新加载一遍
            if (!isRequesting()) {
                loadRewardAd(mContext);
            }
        }
        // This line is reached both when the ad object is null and after a reload was started, so
        // false never confirms that a load was refused.
        return false;
    }

    @Override
    public void show() {
        Log.d("AdMobRewardAd", "show: ");

        // When no ad object exists, isLoaded() itself starts a load. isRequesting() is then true,
        // so the warning below is REQUESTING rather than NOT_LOADED.
        if (isLoaded()) {
            rewardedVideoAd.show();
        } else {
            //未加载时提示当前状态
            if (isRequesting()) {
                if (mCallback != null) {
                    mCallback.onWarn(RewardAd.RewardError.REQUESTING);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onWarn(RewardAd.RewardError.NOT_LOADED);
                }
            }
        }
    }

    @Override
    public void resume() {
        if (rewardedVideoAd != null && mContext != null) {
            //AdMob 继续
            rewardedVideoAd.resume(mContext);
        }
    }

    @Override
    public void pause() {
        if (rewardedVideoAd != null && mContext != null) {
            //AdMob 暂停
            rewardedVideoAd.pause(mContext);
        }
    }

    @Override
    public void destroy() {
        Log.d("AdMobRewardAd", "destroy: ");
        // rewardedVideoAd keeps its reference after this call, so isLoaded still queries the
        // destroyed SDK object.
        if (rewardedVideoAd != null && mContext != null) {
            //AdMob 释放
            rewardedVideoAd.destroy(mContext);
        }
    }

}
