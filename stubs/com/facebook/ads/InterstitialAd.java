// Stand-in for the Audience Network ad SDK (not served by any registry here): no ad loads or shows.
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never has an ad loaded, so callers never show one. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Requests nothing.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void show() {
    }

    public void destroy() {
    }
}
