package old.com.excelliance.kxqp.ads;

import android.content.Context;
import android.util.Log;

/**
 * Ad-attribution events. The attribution service is not reached from this module: each event is
 * written as one log line.
 */
public class AppsFlyerUtil {
    private static final String TAG = "AppsFlyerUtil";

    public static void trackEvent(Context context, String eventName) {
        Log.d(TAG, "trackEvent: " + eventName);
    }
}
