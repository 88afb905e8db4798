/*
 * Checks AdMobFactory as one instance shared across activities, the ad class it hands out per
 * type, its error text per SDK code, and the device id it derives from ANDROID_ID.
 */
package old.com.excelliance.kxqp.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import old.com.pi1d.ads.admob.AdMobBannerAd;
import old.com.pi1d.ads.admob.AdMobRewardAd;

@RunWith(RobolectricTestRunner.class)
public class AdMobFactoryTest {
    @Test
    public void factoryHandsOutAdsByTypeAndNamesErrorsAndDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobFactory factory = AdMobFactory.getInstance(activity);
        // A different activity still gets the same factory object back.
        assertSame(factory, AdMobFactory.getInstance(Robolectric.buildActivity(Activity.class).setup().get()));

        // Types 1 and 2 both give the interstitial class AdMobBannerAd and 7 gives the rewarded
        // one; type 3 has no ad.
        assertTrue(factory.<Object>getAD(1) instanceof AdMobBannerAd);
        assertTrue(factory.<Object>getAD(2) instanceof AdMobBannerAd);
        assertTrue(factory.<Object>getAD(7) instanceof AdMobRewardAd);
        assertNull(factory.getAD(3));

        assertEquals("由于网络连接，广告请求未成功", AdMobFactory.getErrorMsg(2));
        // An unknown code yields an empty string, not null.
        assertEquals("", AdMobFactory.getErrorMsg(9));

        // Pins ANDROID_ID so the derived id is fixed; getDeviceId must return exactly this
        // 32-character uppercase hex string.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000060");
        assertEquals("00750E2DA05C23B71793A4B4A45E4BA7", factory.getDeviceId(activity));
    }
}
