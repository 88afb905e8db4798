/*
 * Drives the AdMob interstitial from getAD(1) or getAD(2) through a fill, the choice of unit by
 * place id, no network, a time-out and a context that cannot show it, checking callback strings
 * and statistics lines. Each request goes out at once, and idle advances the looper clock so the
 * one-second response and later timers run.
 */
package old.com.pi1d.ads.admob;

import static old.com.excelliance.kxqp.ads.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import old.com.excelliance.kxqp.ads.InterstitialAd;
import old.com.excelliance.kxqp.ads.Recorder;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;

/** The AdMob interstitial, as an app gets it from AdMobFactory.getAD(1). */
@RunWith(RobolectricTestRunner.class)
public class AdMobBannerAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    private InterstitialAd apply(Context context) {
        // Leaves the default place id, which the statistics show as 4.
        InterstitialAd ad = AdMobFactory.getInstance(activity).getAD(1);
        ad.applyInterstitialAd(context, recorder);
        return ad;
    }

    @Test
    public void filledAdShowsAndReportsClickAndDismiss() {
        apply(activity);
        idle(1000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // onAdLoaded arrives as the dialog opens, before any click.
        assertEquals(Arrays.asList("onAdLoaded null 2/9"), recorder.calls);

        Recorder.click(shown);
        shown.dismiss();
        idle(0);
        assertEquals(Arrays.asList("onAdLoaded null 2/9", "onAdClick 2/9", "onAdDismissed"), recorder.calls);
        // RequestParam numbers AdMob as platform 1 while callbacks carry 9; the unit shown belongs
        // to place id 4.
        String unit = "platform=1 type=interstitial unit=ca-app-pub-0000000000000000/0000000003 placeId=4";
        List<String> stats = Recorder.stats();
        assertEquals(unit + " event=1", stats.get(0));
        // ms=1000 because the fill lands after exactly one second of looper time.
        assertEquals(unit + " code=-2 ms=1000", stats.get(1));
        // Filled, impression and, after the click, click events follow in that order; subList lets
        // further lines come after them.
        assertEquals(Arrays.asList(unit + " event=3", unit + " event=4", unit + " event=5"), stats.subList(2, 5));
    }

    @Test
    public void placeIdPicksTheAdUnit() {
        // Place ids 5 and 6 each pick their own unit; only the request event is checked, as the
        // looper is never idled.
        for (int placeId : new int[]{5, 6}) {
            InterstitialAd ad = AdMobFactory.getInstance(activity).getAD(2);
            ad.setPlaceId(placeId);
            ad.applyInterstitialAd(activity, recorder);
        }
        assertEquals(Arrays.asList(
                "platform=1 type=interstitial unit=ca-app-pub-0000000000000000/0000000001 placeId=5 event=1",
                "platform=1 type=interstitial unit=ca-app-pub-0000000000000000/0000000002 placeId=6 event=1"),
                Recorder.stats());
    }

    @Test
    public void noNetworkReportsTheSdkCode() {
        Recorder.network(activity, null);
        apply(activity);
        idle(1000);
        // The SDK's code 2 appears as the message and 1001 as the callback code, and no dialog
        // opens.
        assertEquals(Arrays.asList("onError 2/9 2 1001"), recorder.calls);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void timeOutIsReportedOnceAndTheLateFillDropped() {
        Recorder.setTimeout(activity, 300);
        apply(activity);
        idle(7000);
        assertEquals(Arrays.asList("onError 2/9 request time out !! 1000"), recorder.calls);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The statistics log the time-out as response code -1.
        assertTrue(Recorder.stats().get(1).contains(" code=-1 "));
    }

    @Test
    public void anAdThatCannotOpenIsReportedAfterFiveSeconds() {
        // The application context lets the load succeed but not the open.
        apply(activity.getApplicationContext());
        idle(1000);
        assertEquals(Arrays.asList("onAdLoaded null 2/9"), recorder.calls);
        // Five more seconds bring error 1002, and no impression event 4 is ever logged.
        idle(5000);
        assertEquals(Arrays.asList("onAdLoaded null 2/9", "onError 2/9 can not impression 1002"), recorder.calls);
        assertFalse(Recorder.stats().stream().anyMatch(line -> line.endsWith("event=4")));
    }
}
