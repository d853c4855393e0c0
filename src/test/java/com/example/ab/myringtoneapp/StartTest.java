/*
 * Checks what the launcher leaves after App.start: the banner id, the interstitial it loaded, and
 * all 33 listed rows.
 */
package com.example.ab.myringtoneapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsTheAdsAndOpensTheHomeScreenWithEveryRingtone() throws Exception {
        HomeScreen home = App.start().get();

        assertEquals("banner_placement_id", Start_Activity.BANNERadS);
        // Nothing has shown the ad yet, so the flag that loadAd set is still on.
        assertTrue(Start_Activity.interstitialAd.isAdLoaded());
        assertEquals(33, home.lv_hs_ringtones.getAdapter().getCount());
    }
}
