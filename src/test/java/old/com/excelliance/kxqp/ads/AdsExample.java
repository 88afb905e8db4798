/*
 * Walks an app's use of the ad module under Robolectric: it takes an interstitial from the AdMob
 * factory, lets the main looper run a second so the ad can load and open as a dialog, closes that
 * dialog, then registers a native-ad listener, loads native ads and prints each ad's body text
 * before releasing the manager. Callbacks only print, so the run asserts nothing and shows the
 * order of events on the console.
 */
package old.com.excelliance.kxqp.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import old.com.excelliance.kxqp.ads.admob.AdMobFactory;
import old.com.google.android.gms.ads.formats.UnifiedNativeAdView;
import old.com.pi1d.ads.admob.AdMobNativeManager;

/**
 * What an app does with this module: an interstitial that it closes, then native ads. Robolectric
 * plays the host Activity. Run it with mvn -B test -Dtest=AdsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd interstitial = AdMobFactory.getInstance(activity).getAD(1);
        interstitial.applyInterstitialAd(activity, new AdSplashCallBack() {
            @Override
            public void onAdLoaded(View view, Ads_TongjiData tongjiData) {
                System.out.println("interstitial: onAdLoaded");
            }

            @Override
            public void onAdDismissed() {
                System.out.println("interstitial: onAdDismissed");
            }

            @Override
            public void onError(Ads_TongjiData tongjiData, String msg, int code) {
                System.out.println("interstitial: onError " + msg + " " + code);
            }

            @Override
            public void onAdClick(Ads_TongjiData tongjiData) {
                System.out.println("interstitial: onAdClick");
            }
        });
        // Advances the main looper one second of clock time so work due within it runs, such as
        // the load result and the dialog opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        System.out.println("interstitial: shown = " + (shown != null && shown.isShowing()));
        // No dialog means the ad did not open; the check keeps the run going to the native part.
        if (shown != null) {
            shown.dismiss();
        }
        // Runs whatever the dismissal posted before the native part starts.
        shadowOf(Looper.getMainLooper()).idle();

        AdMobNativeManager nativeManager = AdMobNativeManager.getInstance();
        nativeManager.addListener(views -> {
            for (UnifiedNativeAdView view : views) {
                System.out.println("native: " + ((TextView) view.getBodyView()).getText());
            }
        });
        nativeManager.loadAds(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Releases the shared singleton, as the native tests also do after each test.
        nativeManager.release();
    }
}
