package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

/**
 * Launcher. Holds the banner placement id that every screen reads, creates and loads the
 * interstitial that the screens show, then opens HomeScreen.
 */
public class Start_Activity extends AppCompatActivity {

    public static String BANNERadS = "banner_placement_id";
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new InterstitialAd(this, "interstitial_placement_id");
        interstitialAd.loadAd();

        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }
}
