package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner (the ad service is not rebuilt here): no network, a plain grey
 * strip of the banner's height with the word "Ad", so the banner's place can be seen.
 */
public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
        setHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        // Nothing to fetch: the strip is the banner.
    }

    public void destroy() {
        // Nothing to release.
    }
}
