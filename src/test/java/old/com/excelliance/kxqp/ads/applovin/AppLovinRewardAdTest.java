/*
 * Checks AppLovinRewardAd, made through the AdMob factory, on a load that shows and rewards, on
 * calls made while a load is in flight, and on a failed load retried once the network returns.
 */
package old.com.excelliance.kxqp.ads.applovin;

import static old.com.excelliance.kxqp.ads.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.NetworkInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import old.com.excelliance.kxqp.ads.Recorder;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;

@RunWith(RobolectricTestRunner.class)
public class AppLovinRewardAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();
    /**
     * JUnit makes a new test object for each test, so each test gets its own ad.
     */
    private final AppLovinRewardAd ad = new AppLovinRewardAd(AdMobFactory.getInstance(activity));

    @Test
    public void loadedAdShowsAndRewards() {
        ad.load(activity, recorder);
        idle(1000);
        assertTrue(ad.isLoaded());
        ad.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.dismiss();
        idle(0);
        // Dismissing the shown dialog gives onRewarded but no onAdDismiss.
        assertEquals(Arrays.asList("onRequest", "onAdLoaded", "onRewarded"), recorder.calls);
    }

    @Test
    public void loadAndShowWhileLoadingWarn() {
        ad.preload(activity, recorder);
        ad.load(activity, recorder);
        ad.show();
        idle(1000);
        // Both the second load and the show during loading only warn, and the first request still
        // ends in one onAdLoaded.
        assertEquals(Arrays.asList("onRequest", "onWarn REQUESTING", "onWarn REQUESTING", "onAdLoaded"), recorder.calls);

        // After destroy, show gives no callback and opens no dialog.
        ad.destroy();
        ad.show();
        assertEquals(4, recorder.calls.size());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadCanBeRetried() {
        // Keeps the connected network so the retry can restore it.
        NetworkInfo connected = Recorder.network(activity, null);
        ad.load(activity, recorder);
        idle(1000);
        Recorder.network(activity, connected);
        ad.load(activity, recorder);
        idle(1000);
        // The failure clears the in-flight state, so the second load sends a fresh onRequest
        // instead of a REQUESTING warning.
        assertEquals(Arrays.asList("onRequest", "onError REQUEST_FAILED", "onRequest", "onAdLoaded"), recorder.calls);
        assertTrue(ad.isLoaded());
    }
}
