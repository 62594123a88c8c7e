// Plain stand-in for Play services' ad size: the one banner size the code uses, 50dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The full-width banner size. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(final int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height in pixels on the given context's display. */
    public int getHeightInPixels(final Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
