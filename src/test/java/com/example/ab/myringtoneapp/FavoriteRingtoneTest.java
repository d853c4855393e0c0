/*
 * Drives the favourites screen as a user would: each test stores names in the "favorite"
 * preferences, starts the app through App, opens favourites from the home screen after the ad
 * wait, and then checks the list and the Ringtone intent that each tap starts. A tap is checked
 * against HomeScreen's parallel ringname and ringtone arrays. The intent must carry the name's
 * position in the home list, not the favourites row number.
 */
package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteRingtoneTest {

    /** Stores the names, starts the app and opens the favourites from the home screen. */
    private static ActivityController<Favorite_Ringtone> openFavorites(String... names) throws Exception {
        // The names are stored before the start so that the home screen already finds them on its
        // first resume; its favourites button shows only when names are stored.
        App.storeFavorites(names);
        HomeScreen home = App.start().get();
        home.btn_hs_fav.performClick();
        // The favourites button first shows the wait dialog, and Favorite_Ringtone is started only
        // after 2000 ms, so follow would find no intent without this wait.
        App.waitForAd();
        return App.follow(home, Favorite_Ringtone.class);
    }

    /** Taps a row and checks that Ringtone opens at once for the name that the row shows. */
    private static void tapOpensShownName(Favorite_Ringtone favorites, int row) {
        ListView list = favorites.lv_fr_favorite;
        String name = (String) list.getAdapter().getItem(row);
        // The row's name is looked up in the home list, for example "Instrumental 12" gives index
        // 11. A name missing from ringname gives -1, and the ringtone lookup below then throws.
        int index = Arrays.asList(HomeScreen.ringname).indexOf(name);
        App.tap(list, row);
        // getNextStartedActivity removes the intent it returns, so each tap's start is read once
        // and the next call sees the next start.
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Ringtone.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("ringname"));
        assertEquals((int) HomeScreen.ringtone[index], intent.getIntExtra("ringtone", 0));
        assertEquals(index, intent.getIntExtra("position", -1));
    }

    @Test
    public void listsTheFavouritesAndATapOpensThatRingtone() throws Exception {
        // The adapter takes the set's iteration order, so no row is assumed to hold a given name;
        // tapOpensShownName reads each row's name from the adapter.
        Favorite_Ringtone favorites = openFavorites("Instrumental 3", "Instrumental 12", "Instrumental 21").get();
        assertEquals(View.VISIBLE, favorites.lv_fr_favorite.getVisibility());
        assertEquals(3, favorites.lv_fr_favorite.getAdapter().getCount());

        for (int row = 0; row < 3; row++) {
            tapOpensShownName(favorites, row);
        }
    }

    @Test
    public void aTapAfterUnfavouritingInRingtoneOpensTheRowShown() throws Exception {
        ActivityController<Favorite_Ringtone> controller = openFavorites("Instrumental 3", "Instrumental 12", "Instrumental 21");
        Favorite_Ringtone favorites = controller.get();
        App.tap(favorites.lv_fr_favorite, 0);
        Ringtone ring = App.follow(favorites, Ringtone.class).get();
        // Unfavouriting the first row's name inside Ringtone, then closing it, leaves two names
        // stored.
        ring.ll_ring_fav.performClick();
        ring.iv_ring_close.performClick();

        // This cycles the favourites screen through stop and resume, as returning from Ringtone
        // would. The list must then drop the removed name, and each remaining row must still open
        // its own name.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, favorites.lv_fr_favorite.getAdapter().getCount());
        tapOpensShownName(favorites, 0);
        tapOpensShownName(favorites, 1);
    }

    @Test
    public void interstitialTurnComesOnTheFourthOpenWhenLoaded() throws Exception {
        Favorite_Ringtone favorites = openFavorites("Instrumental 2", "Instrumental 16").get();
        // The interstitial is loaded so that the fourth open has an ad to wait for.
        Start_Activity.interstitialAd.loadAd();
        for (int open = 1; open <= 3; open++) {
            // open % 2 taps rows 1, 0, 1 for opens one to three, and each starts Ringtone at once.
            tapOpensShownName(favorites, open % 2);
        }
        App.tap(favorites.lv_fr_favorite, 0);
        // The fourth open waits, so nothing is started until the 2000 ms pass.
        assertNull(shadowOf(favorites).getNextStartedActivity());
        App.waitForAd();
        assertEquals(Ringtone.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());

        // The fourth open used the ad and it is not loaded again, so opens five to eight each
        // start Ringtone at once.
        for (int open = 5; open <= 8; open++) {
            tapOpensShownName(favorites, open % 2);
        }
    }

    @Test
    public void removeAllEmptiesTheStoreAndReopensEmpty() throws Exception {
        Favorite_Ringtone favorites = openFavorites("Instrumental 3", "Instrumental 12").get();

        // Remove-all must leave an empty set under the key, finish this screen and start a new
        // Favorite_Ringtone.
        favorites.btn_fr_removeall.performClick();
        assertTrue(App.favorites().getStringSet("ringnames", null).isEmpty());
        assertTrue(favorites.isFinishing());

        // With nothing stored, the new screen shows the no-data layout and hides the list.
        Favorite_Ringtone reopened = App.follow(favorites, Favorite_Ringtone.class).get();
        assertEquals(View.VISIBLE, reopened.ll_fr_nodata.getVisibility());
        assertEquals(View.INVISIBLE, reopened.lv_fr_favorite.getVisibility());
    }
}
