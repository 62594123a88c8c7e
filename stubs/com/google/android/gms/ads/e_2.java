// Plain stand-in for Play services' ad size: the one banner size the code uses, 50dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class e_2 {
    /** The full-width banner size. */
    public static final e_2 g = new e_2(50);

    private final int heightDp;

    private e_2(final int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height in pixels on the given context's display. */
    public int a(final Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
