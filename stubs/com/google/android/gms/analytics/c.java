// Plain stand-in for Play services' analytics object: hands out trackers and accepts activity
// start/stop reports, recording nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class c {
    private static c instance;

    private c() {
    }

    /** The one analytics object. */
    public static synchronized c a(final Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** A new tracker configured by the given XML resource (not read: nothing is sent). */
    public m a(final int configResId) {
        return new m();
    }

    /** Activity started: accepted. */
    public void a(final Activity activity) {
    }

    /** Activity stopped: accepted. */
    public void c(final Activity activity) {
    }
}
