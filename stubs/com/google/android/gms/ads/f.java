// Plain stand-in for Play services' banner ad view: a plain View that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
    public f(final Context context) {
        super(context);
    }

    public void setAdUnitId(final String adUnitId) {
    }

    public void setAdSize(final e_2 adSize) {
    }

    /** Load: nothing loads. */
    public void a(final b_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
