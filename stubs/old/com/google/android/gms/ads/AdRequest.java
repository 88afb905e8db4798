/* Stand-in for the AdMob SDK: no ad service is reached (see standin.StandIn). */
package old.com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** No test device can be registered through this stand-in. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
