/*
 * Checks the AdMob rewarded video from getAD(7): a preloaded video plays, rewards and dismisses, a
 * second load or a show during loading is refused, and a failed load can be retried.
 */
package old.com.pi1d.ads.admob;

import static old.com.excelliance.kxqp.ads.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.NetworkInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import old.com.excelliance.kxqp.ads.Recorder;
import old.com.excelliance.kxqp.ads.RewardAd;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;

/** The AdMob rewarded video, as an app gets it from AdMobFactory.getAD(7). */
@RunWith(RobolectricTestRunner.class)
public class AdMobRewardAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();
    /**
     * The test object is new per test, but the factory behind getAD is shared.
     */
    private final RewardAd ad = AdMobFactory.getInstance(activity).getAD(7);

    /** The SDK's video is one per process: leave none loaded for the next test. */
    @After
    public void destroy() {
        ad.destroy();
    }

    @Test
    public void loadedVideoPlaysAndRewards() {
        ad.preload(activity, recorder);
        idle(1000);
        assertTrue(ad.isLoaded());

        ad.show();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        video.dismiss();
        idle(0);
        // Dismissing reports onRewarded and then onAdDismiss, and the video is used up afterwards.
        assertEquals(Arrays.asList("onRequest", "onAdLoaded", "onRewarded", "onAdDismiss"), recorder.calls);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void loadAndShowWhileLoadingAreRefused() {
        ad.load(activity, recorder);
        ad.load(activity, recorder);
        ad.show();
        idle(1000);
        // The second load is an error while the show is only a warning, and no dialog opens.
        assertEquals(Arrays.asList("onRequest", "onError REQUESTING", "onWarn REQUESTING", "onAdLoaded"), recorder.calls);
        assertEquals(null, ShadowDialog.getLatestDialog());

        ad.destroy();
        // destroy drops the loaded video.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void failedLoadCanBeRetried() {
        NetworkInfo connected = Recorder.network(activity, null);
        // With no network the load ends as REQUEST_FAILED.
        ad.load(activity, recorder);
        idle(1000);
        Recorder.network(activity, connected);
        ad.load(activity, recorder);
        idle(1000);
        // The failure clears the requesting state, so the retry sends a fresh onRequest and loads.
        assertEquals(Arrays.asList("onRequest", "onError REQUEST_FAILED", "onRequest", "onAdLoaded"), recorder.calls);
        assertTrue(ad.isLoaded());
    }
}
