package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial (the ad service is not rebuilt here): no network and
 * nothing drawn. loadAd() fills it at once; show() uses the fill up until the next loadAd().
 */
public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
