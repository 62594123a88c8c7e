// Plain stand-in for Play services' interstitial ad: nothing loads, so it never reports loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(final Context context) {
    }

    /** Sets the ad unit id. */
    public void a(final String adUnitId) {
    }

    /** Load: nothing loads. */
    public void a(final b_2 request) {
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void b() {
    }
}
