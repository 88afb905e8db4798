/* Stand-in for the AppLovin SDK: no ad service is reached (see standin.StandIn). */
package old.com.applovin.adview;

import android.content.Context;

import old.com.applovin.sdk.AppLovinAd;
import old.com.applovin.sdk.AppLovinAdClickListener;
import old.com.applovin.sdk.AppLovinAdDisplayListener;
import standin.StandIn;

/**
 * Shows a plain Dialog, only on a non-finishing Activity; AppLovin opens its own full-screen ad.
 */
public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showAndRender(AppLovinAd ad) {
        StandIn.show(context, () -> displayListener.adDisplayed(ad), () -> clickListener.adClicked(ad),
                () -> displayListener.adHidden(ad));
    }
}
