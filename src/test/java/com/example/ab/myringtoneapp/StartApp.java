/*
 * Runs the app the way the tests do, then measures and lays out the whole window at exactly 480 by
 * 800 before drawing it, because a view drawn without a layout shows nothing at that size.
 */
package com.example.ab.myringtoneapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from its launcher under Robolectric, saves a
 * picture of the home screen as target/home_screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeScreen home = App.start().get();
        View root = home.getWindow().getDecorView();
        // EXACTLY fixes both sides of the window at the bitmap's own size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen: " + home.getClass().getSimpleName() + " - " + home.tv_hs_title.getText());
        // The favourites button is visible only while names are stored.
        System.out.println("Favorites button: " + (home.btn_hs_fav.getVisibility() == View.VISIBLE ? "shown" : "none stored"));
        ListView list = home.lv_hs_ringtones;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
        System.out.println("Picture: target/home_screen.png");
    }
}
