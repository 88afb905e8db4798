/*
 * Base state of rewarded ads: the context and callback of the current load and a requesting flag,
 * false until set, that is changed only through setRequesting and read through isRequesting to
 * tell whether a load is in flight.
 */
package old.com.excelliance.kxqp.ads;

import android.content.Context;

/**
 * Base of the rewarded ads. The requesting flag lets only one load run at a time.
 */
public abstract class RewardAd {
    /**
     * The causes passed to onError, onWarn and onRewardError of RewardAdCallback.
     */
    public enum RewardError {
        REQUESTING, NOT_LOADED, REQUEST_FAILED, REWARD_ERROR
    }

    protected Context mContext;
    protected RewardAdCallback mCallback;
    private boolean requesting;

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public abstract boolean isLoaded();

    public abstract void load(Context context, RewardAdCallback callback);

    public abstract void preload(Context context, RewardAdCallback callback);

    public abstract void show();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
