/*
 * Drives AppLovinInterstitialAd2, built with the AdMob factory and place id 8, through a fill, no
 * network, a time-out and a context that cannot show the ad, checking the Recorder's callback
 * strings and, for the fill, the statistics lines. Results are awaited with idle, which advances
 * the main looper's clock.
 */
package old.com.excelliance.kxqp.ads.applovin;

import static old.com.excelliance.kxqp.ads.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import old.com.excelliance.kxqp.ads.Recorder;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;

@RunWith(RobolectricTestRunner.class)
public class AppLovinInterstitialAd2Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    private void apply(Context context) {
        // A new ad per call, so each test starts with no request in flight.
        AppLovinInterstitialAd2 ad = new AppLovinInterstitialAd2(AdMobFactory.getInstance(activity));
        ad.setPlaceId(8);
        ad.applyInterstitialAd(context, recorder);
    }

    @Test
    public void filledAdShowsAndReportsClickAndDismiss() {
        apply(activity);
        idle(1000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        Recorder.click(shown);
        shown.dismiss();
        idle(0);
        // 2/51 is the interstitial kind on the AppLovin platform as Ads_TongjiData numbers them,
        // and the loaded view is null.
        assertEquals(Arrays.asList("onAdLoaded null 2/51", "onAdClick 2/51", "onAdDismissed"), recorder.calls);
        // RequestParam numbers AppLovin as platform 2 and has no unit id, so unit=null; the fill
        // lands at exactly 1000 ms, then filled (3) and impression (4) follow, with no click event
        // 5 despite the click.
        String request = "platform=2 type=interstitial unit=null placeId=8";
        assertEquals(Arrays.asList(request + " event=1", request + " code=-2 ms=1000", request + " event=3",
                request + " event=4"), Recorder.stats());
    }

    @Test
    public void noNetworkReportsTheSdkCode() {
        Recorder.network(activity, null);
        apply(activity);
        idle(1000);
        // With no network the SDK's code -103 appears as the message and 1001 as the callback
        // code.
        assertEquals(Arrays.asList("onError 2/51 -103 1001"), recorder.calls);
    }

    @Test
    public void timeOutIsReportedOnceAndTheLateFillDropped() {
        // A 300 ms limit is shorter than the one-second fill, so the time-out wins; idling 7000 ms
        // shows the late fill neither calls back nor opens a dialog.
        Recorder.setTimeout(activity, 300);
        apply(activity);
        idle(7000);
        assertEquals(Arrays.asList("onError 2/51 request time out !! 1000"), recorder.calls);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdThatCannotOpenIsReportedAfterFiveSeconds() {
        // With the application context instead of the activity the load still reports, but the ad
        // never opens and error 1002 follows after about five seconds.
        apply(activity.getApplicationContext());
        idle(6000);
        assertEquals(Arrays.asList("onAdLoaded null 2/51", "onError 2/51 can not impression 1002"), recorder.calls);
    }
}
