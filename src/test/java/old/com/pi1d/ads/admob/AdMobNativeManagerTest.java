/*
 * Checks the shared AdMobNativeManager: loaded native ads reach each listener as one batch of
 * views, from which the test reads body and call-to-action text. The number of slots comes from
 * the adSwitcher preferences b_total and bl<n>con; with none set, three ads are expected. Because
 * the manager is one process-wide instance, release runs after every test so no listener or ad
 * carries over.
 */
package old.com.pi1d.ads.admob;

import static old.com.excelliance.kxqp.ads.Recorder.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import old.com.excelliance.kxqp.ads.Recorder;
import old.com.excelliance.kxqp.ads.admob.AdMobFactory;
import old.com.google.android.gms.ads.formats.UnifiedNativeAdView;

@RunWith(RobolectricTestRunner.class)
public class AdMobNativeManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdMobNativeManager manager = AdMobNativeManager.getInstance();
    private final Recorder recorder = new Recorder();
    /** Each batch a listener got, as "body|call to action" of each view. */
    private final List<List<String>> batches = new ArrayList<>();
    private final List<UnifiedNativeAdView> delivered = new ArrayList<>();

    /**
     * Finds the call-to-action view by its resource name, the same lookup ResourceUtil.getId
     * makes.
     */
    private TextView callToAction(View adView) {
        return adView.findViewById(activity.getResources().getIdentifier("ad_call_to_action", "id", activity.getPackageName()));
    }

    private void listen() {
        manager.addListener(views -> {
            List<String> texts = new ArrayList<>();
            for (UnifiedNativeAdView view : views) {
                View body = view.getBodyView();
                TextView action = callToAction(view);
                // Every delivered view must show both its body and its call to action.
                assertEquals(View.VISIBLE, body.getVisibility());
                assertEquals(View.VISIBLE, action.getVisibility());
                texts.add(((TextView) body).getText() + "|" + action.getText());
            }
            batches.add(texts);
            delivered.addAll(views);
        });
    }

    @After
    public void release() {
        manager.release();
    }

    @Test
    public void configuredAdsArriveAsViewsThatReportImpressionAndClick() {
        // Four slots, with slots 1 and 4 set to 9 (the AdMob platform number) and slot 2 to 1;
        // exactly two ads are expected.
        activity.getSharedPreferences("adSwitcher", Context.MODE_PRIVATE).edit()
                .putInt("b_total", 4).putInt("bl1con", 9).putInt("bl2con", 1).putInt("bl4con", 9).commit();
        AdMobFactory.getInstance(activity);
        manager.setCallBack(recorder);
        listen();
        manager.loadAds(activity);
        idle(1000);
        assertEquals(Arrays.asList(Arrays.asList("Body 1|Open 1", "Body 2|Open 2")), batches);

        // Attaches the second ad view to the activity before clicking it.
        activity.setContentView(delivered.get(1));
        View action = callToAction(delivered.get(1));
        action.performClick();
        // A native click reports kind 1 on platform 9.
        assertEquals(Arrays.asList("onAdClick 1/9"), recorder.calls);
        // Native requests use type native_advanced and place id 3; the one set of lines shows both
        // ads came from a single request.
        String unit = "platform=1 type=native_advanced unit=ca-app-pub-0000000000000000/0000000005 placeId=3";
        assertEquals(Arrays.asList(unit + " event=1", unit + " code=-2 ms=1000", unit + " event=3",
                unit + " event=4", unit + " event=5"), Recorder.stats());

        // After release, clicking a delivered view logs no further statistics.
        manager.release();
        action.performClick();
        assertEquals(5, Recorder.stats().size());
    }

    @Test
    public void unconfiguredLoadAsksForThreeAndIgnoresASecondCall() {
        listen();
        manager.loadAds(activity);
        // A second loadAds while one is in flight sends no new request.
        manager.loadAds(activity);
        idle(1000);
        assertEquals(Arrays.asList(Arrays.asList("Body 1|Open 1", "Body 2|Open 2", "Body 3|Open 3")), batches);
        assertEquals(1, Recorder.stats().stream().filter(line -> line.endsWith("event=1")).count());

        // Once ads are delivered, a further loadAds gives listeners no new batch.
        manager.loadAds(activity);
        idle(1000);
        assertEquals(1, batches.size());
    }

    @Test
    public void failedLoadIsReportedAndCanBeRetried() {
        manager.setCallBack(recorder);
        listen();
        // Disconnects to get the SDK's code 2, whose text getErrorMsg(2) supplies.
        NetworkInfo connected = Recorder.network(activity, null);
        manager.loadAds(activity);
        idle(1000);
        assertEquals(Arrays.asList("onError 1/9 " + AdMobFactory.getErrorMsg(2) + " 2"), recorder.calls);

        Recorder.network(activity, connected);
        manager.loadAds(activity);
        idle(1000);
        // The retry succeeds and exactly one batch is delivered.
        assertEquals(1, batches.size());
    }
}
