package com.facebook.ads;

/**
 * Stand-in for the ad SDK's banner size (the ad service is not rebuilt here): only the size the
 * app asks for.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
