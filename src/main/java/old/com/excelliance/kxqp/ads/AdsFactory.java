package old.com.excelliance.kxqp.ads;

import android.content.Context;

/**
 * Base of the ad factories: keeps the context it was made with and hands out ads by type.
 */
public abstract class AdsFactory {
    protected Context context;
    public String version;

    public AdsFactory(Context context) {
        this.context = context;
    }

    public abstract <T> T getAD(int adType);
}
