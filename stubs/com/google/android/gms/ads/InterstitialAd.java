// Plain stand-in for Play services' interstitial ad: nothing loads, so it never reports loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(final Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(final String adUnitId) {
    }

    /** Load: nothing loads. */
    public void loadAd(final AdRequest request) {
    }

    /** Is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void show() {
    }
}
