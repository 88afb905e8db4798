/*
 * Implements both ad callback interfaces by appending one short string per call to calls, so a
 * test compares the whole sequence in one assertEquals, with statistics data written as
 * adKind/platform. Its static helpers drive Robolectric: idle advances the main looper's clock,
 * network swaps the active network to force failures, setTimeout writes the adSwitcher timeout
 * that InterstitialAd reads, click presses a full-screen ad, and stats pulls the statistics lines
 * out of the captured log.
 */
package old.com.excelliance.kxqp.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** Records every callback an ad makes, as short strings, plus the helpers the ad tests share. */
public class Recorder implements AdSplashCallBack, RewardAdCallback {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void onError(Ads_TongjiData data, String msg, int code) {
        // data must be non-null here; it is dereferenced for both fields.
        calls.add("onError " + data.adKind + "/" + data.platform + " " + msg + " " + code);
    }

    @Override
    public void onAdClick(Ads_TongjiData data) {
        calls.add("onAdClick " + data.adKind + "/" + data.platform);
    }

    @Override
    public void onAdLoaded(View view, Ads_TongjiData data) {
        // The view is printed through string concatenation, so a null view shows as "null", e.g.
        // "onAdLoaded null 2/9".
        calls.add("onAdLoaded " + view + " " + data.adKind + "/" + data.platform);
    }

    @Override
    public void onAdDismissed() {
        calls.add("onAdDismissed");
    }

    @Override
    public void onRequest() {
        calls.add("onRequest");
    }

    @Override
    public void onAdLoaded() {
        calls.add("onAdLoaded");
    }

    @Override
    public void onRewarded() {
        calls.add("onRewarded");
    }

    @Override
    public void onAdDismiss() {
        calls.add("onAdDismiss");
    }

    /**
     * Overloads onError by parameter type; this form prints the enum name, e.g. "onError
     * REQUESTING".
     */
    @Override
    public void onError(RewardAd.RewardError error) {
        calls.add("onError " + error);
    }

    @Override
    public void onWarn(RewardAd.RewardError error) {
        calls.add("onWarn " + error);
    }

    @Override
    public void onRewardError(RewardAd.RewardError error) {
        calls.add("onRewardError " + error);
    }

    /** Runs the main looper for ms of clock time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sets the active network (null for none) and returns the one before. */
    public static NetworkInfo network(Context context, NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the current network before replacing it, so a test can pass the returned value
        // back in to reconnect.
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(network);
        return before;
    }

    public static void setTimeout(Context context, int ms) {
        // commit writes before returning, so the value is in place before the ad reads it; the
        // name adSwitcher is the same file InterstitialAd.setTimeout reads, whatever mode each
        // side passes.
        context.getSharedPreferences("adSwitcher", Context.MODE_PRIVATE).edit().putInt("timeout", ms).commit();
    }

    /** Clicks the content of a full-screen ad. */
    public static void click(Dialog ad) {
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** The statistics lines logged so far. */
    public static List<String> stats() {
        // Keeps only lines starting with "platform=", which drops the setAdMobAdInitFlag line
        // logged under the same tag.
        return ShadowLog.getLogsForTag("AdStatisticUtil").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("platform=")).collect(Collectors.toList());
    }
}
