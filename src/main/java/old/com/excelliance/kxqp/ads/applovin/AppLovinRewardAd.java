/*
 * Wraps an AppLovin incentivized interstitial behind the RewardAd interface: load and preload both
 * store the context and callback and start a request, and show plays the ad and maps the SDK's
 * reward outcomes onto the callback. A requesting flag, set before each request and cleared on
 * either outcome, blocks overlapping loads; while it is set, further loads and show calls on an
 * unready ad only produce a REQUESTING warning. isLoaded also starts a load when no ad object
 * exists.
 */
package old.com.excelliance.kxqp.ads.applovin;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import old.com.applovin.adview.AppLovinIncentivizedInterstitial;
import old.com.applovin.sdk.AppLovinAd;
import old.com.applovin.sdk.AppLovinAdLoadListener;
import old.com.applovin.sdk.AppLovinAdRewardListener;
import old.com.excelliance.kxqp.ads.AdsFactory;
import old.com.excelliance.kxqp.ads.RewardAd;
import old.com.excelliance.kxqp.ads.RewardAdCallback;

public class AppLovinRewardAd extends RewardAd {
    private static final String TAG = "AppLovinRewardAd";

    /**
     * Replaced on every accepted request and set to null by destroy; null means no request since
     * creation or the last destroy.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd;

    public AppLovinRewardAd(AdsFactory factory) {
    }

    @Override
    public boolean isLoaded() {
        // Returns SDK readiness when an ad object exists; otherwise it starts a load with the
        // stored context and returns false, so that first call never reports true.
        if (incentivizedAd != null) {
            return incentivizedAd.isAdReadyToDisplay();
        } else {
            loadRewardAd(mContext);
        }
        return false;
    }

    @Override
    public void load(Context context, RewardAdCallback callback) {
        Log.d(TAG, "load: ");
        mContext = context;
        mCallback = callback;
        loadRewardAd(mContext);
    }

    @Override
    public void show() {
        Log.d(TAG, "show: ");
        // With no ad object, show does nothing and the callback gets no warning.
        if (incentivizedAd != null) {
            // isLoaded cannot start a load here, because incentivizedAd is already non-null.
            if (isLoaded()) {
                incentivizedAd.show(mContext, new AppLovinAdRewardListener() {
                    // Declining, rejection and a failed validation request all map to
                    // REWARD_ERROR.
                    @Override
                    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                        Log.d(TAG, "userDeclinedToViewAd: ");
                        if (mCallback != null) {
                            mCallback.onRewardError(RewardError.REWARD_ERROR);
                        }
                    }

                    @Override
                    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                        Log.d(TAG, "userOverQuota: ");
                        if (mCallback != null) {
                            mCallback.onRewarded();
                        }
                    }

                    @Override
                    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                        Log.d(TAG, "userRewardRejected: ");
                        if (mCallback != null) {
                            mCallback.onRewardError(RewardError.REWARD_ERROR);
                        }
                    }

                    @Override
                    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                        Log.d(TAG, "userRewardVerified: ");
                        if (mCallback != null) {
                            mCallback.onRewarded();
                        }
                    }

                    @Override
                    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                        Log.d(TAG, "validationRequestFailed: errorCode = " + i);
                        if (mCallback != null) {
                            mCallback.onRewardError(RewardError.REWARD_ERROR);
                        }
                    }
                });
            } else if (isRequesting()) {
                if (mCallback != null) {
                    mCallback.onWarn(RewardError.REQUESTING);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onWarn(RewardError.NOT_LOADED);
                }
            }
        }
    }

    @Override
    public void preload(Context context, RewardAdCallback callback) {
        Log.d(TAG, "preload: ");
        mContext = context;
        mCallback = callback;
        loadRewardAd(mContext);

    }

    public void loadRewardAd(Context context) {
        Log.d(TAG, "loadRewardAd: ");
        if (!isRequesting()) {
            setRequesting(true);
            // Each accepted request creates a fresh object, so an earlier loaded but unshown ad is
            // no longer reachable here.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(context);
            incentivizedAd.preload(new AppLovinAdLoadListener() {

                public void adReceived(AppLovinAd ad) {
                    Log.d(TAG, "adReceived: ");
                    // Both outcomes clear the flag so later loads are accepted again.
                    setRequesting(false);
                    if (mCallback != null) {
                        mCallback.onAdLoaded();
                    }
                }

                public void failedToReceiveAd(int errorCode) {
                    Log.d(TAG, "failedToReceiveAd: errorCode = " + errorCode);
                    setRequesting(false);
                    if (mCallback != null) {
                        mCallback.onError(RewardError.REQUEST_FAILED);
                    }
                }
            });

            // onRequest is called right after preload is issued.
            if (mCallback != null) {
                mCallback.onRequest();
            }
        } else {
            if (mCallback != null) {
                mCallback.onWarn(RewardError.REQUESTING);
            }
        }
    }

    /**
     * Lifecycle pause and resume are no-ops for this ad.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy: ");
        // Only the reference is dropped; the requesting flag keeps its value, and the next
        // isLoaded call starts a new load.
        incentivizedAd = null;
    }
}
