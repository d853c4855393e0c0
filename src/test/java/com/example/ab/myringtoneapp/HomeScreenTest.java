/*
 * Checks the home screen after a launch through App.start: the 33 names and the banner, the ad
 * wait before a ringtone or the favourites open, the turn on which the interstitial is shown, the
 * favourites button against the stored names, the menu's web links and the exit dialog. Ad timing
 * is observed through Start_Activity.interstitialAd, whose flag loadAd sets and show clears, and
 * through App.waitForAd, which advances the main looper 2000 ms. Started screens are read with
 * getNextStartedActivity, which removes each intent, so successive calls see successive starts.
 */
package com.example.ab.myringtoneapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void listsTheRingtonesByNameWithABanner() throws Exception {
        HomeScreen home = App.start().get();

        // The names run in order from Instrumental 1 to Instrumental 33, so row i shows the number
        // i + 1.
        for (int i = 0; i < 33; i++) {
            assertEquals("Instrumental " + (i + 1), home.lv_hs_ringtones.getAdapter().getItem(i));
        }
        LinearLayout banner = home.findViewById(R.id.banner_home);
        // The banner container's first child must be the AdView that the screen adds.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void firstTapWaitsForTheAdThenOpensThatRingtone() throws Exception {
        HomeScreen home = App.start().get();

        // Row 11 holds Instrumental 12, and the first open is an ad turn, so the tap only shows
        // the wait.
        App.tap(home.lv_hs_ringtones, 11);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The wait dialog cannot be cancelled. peekNextStartedActivity checks that nothing has
        // started yet without removing an intent.
        assertFalse(shadowOf(wait).isCancelable());
        assertNull(shadowOf(home).peekNextStartedActivity());

        App.waitForAd();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Ringtone.class.getName(), intent.getComponent().getClassName());
        assertEquals("Instrumental 12", intent.getStringExtra("ringname"));
        // The intent carries the raw track id from the array parallel to the names, and the
        // home-list position.
        assertEquals(R.raw.instrumental_12, intent.getIntExtra("ringtone", 0));
        assertEquals(11, intent.getIntExtra("position", -1));
        assertFalse(wait.isShowing());
        // A cleared flag after the wait shows that show() was called on the interstitial.
        assertFalse("the interstitial is shown", Start_Activity.interstitialAd.isAdLoaded());
    }

    @Test
    public void interstitialTurnComesOnTheFirstAndFifthOpen() throws Exception {
        HomeScreen home = App.start().get();

        App.tap(home.lv_hs_ringtones, 0);
        App.waitForAd();
        // This removes the first open's intent so that the calls below see only the later opens.
        shadowOf(home).getNextStartedActivity();
        // The first open used the ad, so it is loaded again. Opens two to four must still start at
        // once, which shows that the turn depends on more than a loaded ad.
        Start_Activity.interstitialAd.loadAd();
        for (int open = 2; open <= 4; open++) {
            App.tap(home.lv_hs_ringtones, open);
            // Row open holds the name numbered open + 1; for example, row 3 shows Instrumental 4.
            assertEquals("open " + open + " waits for no ad", "Instrumental " + (open + 1),
                    shadowOf(home).getNextStartedActivity().getStringExtra("ringname"));
        }
        // The fifth open, on row 5, is the next ad turn: nothing starts until the wait ends, and
        // then Instrumental 6 opens.
        App.tap(home.lv_hs_ringtones, 5);
        assertNull(shadowOf(home).getNextStartedActivity());
        App.waitForAd();
        assertEquals("Instrumental 6", shadowOf(home).getNextStartedActivity().getStringExtra("ringname"));
    }

    @Test
    public void withNoAdLoadedOpensAtOnceAndKeepsTheTurn() throws Exception {
        HomeScreen home = App.start().get();
        // This empties the interstitial before the first open, which is an ad turn.
        Start_Activity.interstitialAd.show();

        App.tap(home.lv_hs_ringtones, 0);
        // With no ad loaded, the first open starts at once with no wait.
        assertEquals("Instrumental 1", shadowOf(home).getNextStartedActivity().getStringExtra("ringname"));

        Start_Activity.interstitialAd.loadAd();
        App.tap(home.lv_hs_ringtones, 1);
        // The turn that was skipped carries over: once an ad is loaded, the second open waits.
        assertNull("the next open is still the ad's turn", shadowOf(home).getNextStartedActivity());
        App.waitForAd();
        assertEquals("Instrumental 2", shadowOf(home).getNextStartedActivity().getStringExtra("ringname"));
    }

    @Test
    public void favoritesButtonFollowsTheStoreAndOpensFavoritesAfterTheAd() throws Exception {
        ActivityController<HomeScreen> controller = App.start();
        HomeScreen home = controller.get();
        // Nothing is stored at the start, so the plain button shows and the favourites button is
        // hidden.
        assertEquals(View.VISIBLE, home.btn_hs_unfav.getVisibility());
        assertEquals(View.INVISIBLE, home.btn_hs_fav.getVisibility());

        home.btn_hs_unfav.performClick();
        // The plain button only shows the no-data toast and starts nothing.
        assertEquals("There Is No Data..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The names are stored while the screen is stopped, so the resume must read the
        // preferences again and swap the two buttons.
        controller.pause().stop();
        App.storeFavorites("Instrumental 4");
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, home.btn_hs_fav.getVisibility());
        assertEquals(View.INVISIBLE, home.btn_hs_unfav.getVisibility());

        home.btn_hs_fav.performClick();
        // Opening the favourites also goes through the wait dialog and the 2000 ms ad wait.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        App.waitForAd();
        App.follow(home, Favorite_Ringtone.class);
    }

    @Test
    public void menuItemsOpenTheirWebAddresses() throws Exception {
        HomeScreen home = App.start().get();
        home.btn_hs_menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();

        // The items and the addresses pair by index; each item must start an ACTION_VIEW for its
        // own address.
        int[] items = {R.id.rateus, R.id.moreapps, R.id.privacypolicy};
        String[] addresses = {"https://play.google.com/store/apps/details?id=com.example.app",
                "https://play.google.com/store/apps/developer?id=Sample+Dev", "https://privacy.example/policy/"};
        for (int i = 0; i < items.length; i++) {
            popup.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
    }

    @Test
    public void backAsksToExitAndYesClosesTheApp() throws Exception {
        HomeScreen home = App.start().get();

        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App", shadowOf(dialog).getTitle());
        assertEquals(R.drawable.exit, shadowOf(dialog).getIconId());
        // The positive button's click runs only once the main looper is idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(home.isFinishing());
        // Yes must finish the home screen and start exit, which finishes while it is being
        // created.
        assertTrue(App.follow(home, exit.class).get().isFinishing());
    }

    @Test
    public void noKeepsTheHomeScreen() throws Exception {
        HomeScreen home = App.start().get();

        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No must close the dialog, keep the home screen running and start nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
