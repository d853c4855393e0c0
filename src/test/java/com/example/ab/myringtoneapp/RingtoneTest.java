/*
 * Checks the Ringtone screen opened for Instrumental 3: its labels and length, playback with the
 * circular progress, closing by button and by back, favouriting into the "favorite" preferences,
 * sharing and downloading a copy of the track, and setting that copy as the ringtone. Device.setUp
 * gives each raw MP3 the length decoded from its frames, so the "7 sec" label and the end of play
 * follow from the file itself. App.mediaStore keeps every inserted row for reading back.
 * RefusingMediaStore, and a file where the folder should be, drive the two failure paths.
 */
package com.example.ab.myringtoneapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.example.ab.myringtoneapp.device.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    /**
     * The path under external storage where both download and set write their copy.
     */
    private static final String SAVED = "My Instrumental Ringtone/instrumental_3.mp3";

    /** A media store that refuses every insert, as a device may. */
    public static class RefusingMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert throws, so the ringtone's media store row can never be added; the test
            // expects the app to fall back instead of failing.
            throw new IllegalArgumentException("Mutation of _data is not allowed");
        }
    }

    /** Opens Ringtone from the home screen's row for Instrumental 3. */
    private static Ringtone openThird() throws Exception {
        HomeScreen home = App.start().get();
        // Row 2 holds Instrumental 3; this first open is an ad turn, so the wait must pass before
        // Ringtone starts.
        App.tap(home.lv_hs_ringtones, 2);
        App.waitForAd();
        return App.follow(home, Ringtone.class).get();
    }

    private static byte[] third(Ringtone ring) throws Exception {
        // The raw track's bytes, which each copy the app writes must match exactly.
        try (InputStream in = ring.getResources().openRawResource(R.raw.instrumental_3)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void playsPausesAndPlaysTheTrackToItsEnd() throws Exception {
        Ringtone ring = openThird();
        assertEquals("Instrumental 3", ring.tv_ring_name.getText().toString());
        assertEquals("Instrumental 3", ring.tv_ring_ringdetail.getText().toString());
        // The length label follows the duration decoded for this track by Device.setUp.
        assertEquals("7 sec", ring.tv_ring_time.getText().toString());

        ring.iv_ring_play.performClick();
        assertTrue(ring.mp.isPlaying());
        assertEquals(View.VISIBLE, ring.iv_ring_pause.getVisibility());
        ring.iv_ring_pause.performClick();
        assertFalse(ring.mp.isPlaying());
        assertEquals(View.VISIBLE, ring.iv_ring_play.getVisibility());

        ring.iv_ring_play.performClick();
        // After one second of play, the progress must be above zero.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ring.circularProgressBar.getVisibility());
        assertTrue(ring.circularProgressBar.getProgress() > 0f);
        // Seven more seconds run past the end of the 7-second track, so play stops, the play
        // button comes back and the progress returns to 0.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertFalse(ring.mp.isPlaying());
        assertEquals(View.VISIBLE, ring.iv_ring_play.getVisibility());
        assertEquals(View.INVISIBLE, ring.iv_ring_pause.getVisibility());
        assertEquals(0f, ring.circularProgressBar.getProgress(), 0f);

        // Closing while the track plays must stop the player as well as finish the screen.
        ring.iv_ring_play.performClick();
        ring.iv_ring_close.performClick();
        assertFalse(ring.mp.isPlaying());
        assertTrue(ring.isFinishing());
    }

    @Test
    public void backStopsAndCloses() throws Exception {
        Ringtone ring = openThird();
        ring.iv_ring_play.performClick();

        // Back behaves like close: the player stops and the screen finishes.
        ring.onBackPressed();
        assertFalse(ring.mp.isPlaying());
        assertTrue(ring.isFinishing());
    }

    @Test
    public void favouritesAndUnfavouritesTheLastName() throws Exception {
        Ringtone ring = openThird();
        assertEquals(View.VISIBLE, ring.ll_ring_unfav.getVisibility());

        ring.ll_ring_unfav.performClick();
        // The first favourite creates the set with this one name.
        assertEquals(new HashSet<>(Arrays.asList("Instrumental 3")), App.favorites().getStringSet("ringnames", null));
        assertEquals(View.VISIBLE, ring.ll_ring_fav.getVisibility());

        ring.ll_ring_fav.performClick();
        assertEquals("Removed..", ShadowToast.getTextOfLatestToast());
        // Removing the last name removes the key itself, not just its contents.
        assertFalse(App.favorites().contains("ringnames"));
        assertEquals(View.VISIBLE, ring.ll_ring_unfav.getVisibility());
        assertEquals(View.INVISIBLE, ring.ll_ring_fav.getVisibility());
    }

    @Test
    public void favouritingKeepsTheNamesStoredBefore() throws Exception {
        App.storeFavorites("Instrumental 7");
        Ringtone ring = openThird();

        ring.ll_ring_unfav.performClick();
        // The name stored earlier stays beside the new one; comparing sets ignores order.
        assertEquals(new HashSet<>(Arrays.asList("Instrumental 7", "Instrumental 3")),
                App.favorites().getStringSet("ringnames", null));

        ring.ll_ring_fav.performClick();
        // Only this screen's name goes, and the key stays while another name remains.
        assertEquals(new HashSet<>(Arrays.asList("Instrumental 7")), App.favorites().getStringSet("ringnames", null));
    }

    @Test
    public void sharesACopyOfTheTrack() throws Exception {
        Ringtone ring = openThird();
        ring.ll_ringtone_share.performClick();

        // The share copy sits at the root of external storage as ringtone.mp3 and must be
        // byte-identical to the track.
        File copy = new File(Environment.getExternalStorageDirectory(), "ringtone.mp3");
        assertArrayEquals(third(ring), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(ring).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share sound", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadsACopyThenClosesForTheAd() throws Exception {
        Ringtone ring = openThird();
        Start_Activity.interstitialAd.loadAd();
        AudioManager audio = (AudioManager) ring.getSystemService(Context.AUDIO_SERVICE);
        // The ringer is set to silent so that the download can be checked to leave the mode
        // unchanged.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ring.ll_ringtone_download.performClick();
        assertEquals(" Download successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        File copy = new File(Environment.getExternalStorageDirectory(), SAVED);
        assertArrayEquals(third(ring), Files.readAllBytes(copy.toPath()));
        // The screen stays open right after the download and finishes only when the 2000 ms ad
        // wait passes, by which point the interstitial has been shown.
        assertFalse(ring.isFinishing());
        App.waitForAd();
        assertTrue(ring.isFinishing());
        assertFalse(Start_Activity.interstitialAd.isAdLoaded());
    }

    @Test
    public void setsTheCopyAsTheDefaultRingtone() throws Exception {
        Ringtone ring = openThird();

        ring.ll_ringtone_set.performClick();
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast());
        File copy = new File(Environment.getExternalStorageDirectory(), SAVED);
        assertArrayEquals(third(ring), Files.readAllBytes(copy.toPath()));
        // The first row inserted must hold the copy's absolute path in _data and be marked as a
        // ringtone.
        ContentValues row = App.mediaStore.rows.get(0);
        assertEquals(copy.getAbsolutePath(), row.getAsString("_data"));
        assertTrue(row.getAsBoolean("is_ringtone"));
        String ringtone = Settings.System.getString(ring.getContentResolver(), Settings.System.RINGTONE);
        assertTrue(ringtone, ringtone.startsWith("content://media/") && ringtone.endsWith("/audio/media/1"));
    }

    @Test
    public void whenTheMediaStoreRefusesAsksForThePermissionAndSetsTheNotificationSound() throws Exception {
        Ringtone ring = openThird();
        // This replaces the provider that App.start registered, after the screen is open, so only
        // the insert fails.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");

        ring.ll_ringtone_set.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Write External Storage permission"));
        assertFalse(ShadowToast.showedToast("Ringtone set successfully"));
        // The fallback sets the notification sound to the track's resource URI by name, and leaves
        // the ringtone setting unset.
        assertEquals("android.resource://com.example.ab.myringtoneapp/raw/instrumental_3",
                Settings.System.getString(ring.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        assertNull(Settings.System.getString(ring.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void whenTheCopyCannotBeWrittenAsksForThePermissionAndSetsNothing() throws Exception {
        Ringtone ring = openThird();
        // A plain file stands where the ringtone folder should be, so the copy cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "My Instrumental Ringtone");
        // createNewFile succeeds only when nothing stood there, so no folder existed before the
        // click.
        assertTrue(folder.createNewFile());

        ring.ll_ringtone_set.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Write External Storage permission"));
        assertFalse(ShadowToast.showedToast("Ringtone set successfully"));
        // No row is inserted and no ringtone is set: the failed copy stops the path before the
        // media store.
        assertTrue(App.mediaStore.rows.isEmpty());
        assertNull(Settings.System.getString(ring.getContentResolver(), Settings.System.RINGTONE));
    }
}
