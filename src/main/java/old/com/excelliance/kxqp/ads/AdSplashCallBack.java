/*
 * Adds load and dismiss callbacks to AdCallBack, the set an interstitial reports through.
 */
package old.com.excelliance.kxqp.ads;

import android.view.View;

public interface AdSplashCallBack extends AdCallBack {
    void onAdLoaded(View view, Ads_TongjiData tongjiData);

    void onAdDismissed();
}
