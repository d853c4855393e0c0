package com.example.ab.myringtoneapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.example.ab.myringtoneapp.device.Device;
import com.example.ab.myringtoneapp.device.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the start command alike: sets up the device stand-ins,
 * starts the manifest's launcher and follows each started screen the way Android would.
 */
final class App {

    static MediaStoreProvider mediaStore;

    private App() {
    }

    /**
     * Starts the launcher activity and returns the HomeScreen it opens. Each test is a new process
     * for the app, so the static state that an earlier test left goes first.
     */
    static ActivityController<HomeScreen> start() throws Exception {
        HomeScreen.set_ringname = new HashSet<>();
        Ringtone.arr_fav_ringname.clear();
        Favorite_Ringtone.arr_fav_ringname.clear();
        mediaStore = Device.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return follow(Robolectric.buildActivity(launcher, launch).setup().get(), HomeScreen.class);
    }

    /** Opens the screen that the given one started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The "favorite" preferences, where the app stores the favourite names. */
    static SharedPreferences favorites() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("favorite", Context.MODE_PRIVATE);
    }

    /** Stores favourites as the app does, before or between screens. */
    static void storeFavorites(String... names) {
        favorites().edit().putStringSet("ringnames", new HashSet<>(Arrays.asList(names))).commit();
    }

    /** Taps a row of a list, as a finger would. */
    static void tap(ListView list, int position) {
        shadowOf(list).performItemClick(position);
    }

    /** Lets the ad wait's 2000 ms pass. */
    static void waitForAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }
}
