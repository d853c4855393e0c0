package com.example.ab.myringtoneapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.ab.myringtoneapp.device.Device;
import com.example.ab.myringtoneapp.device.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Starts the launcher activity and returns the HomeScreen it opens. */
    static HomeScreen start() throws Exception {
        mediaStore = Device.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return follow(Robolectric.buildActivity(launcher, launch).setup().get(), HomeScreen.class);
    }

    /** Opens the screen that from started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
