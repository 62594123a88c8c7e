// Plain stand-in for Play services' analytics object: hands out trackers and accepts activity
// start/stop reports, recording nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** The one analytics object. */
    public static synchronized GoogleAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker configured by the given XML resource (not read: nothing is sent). */
    public Tracker newTracker(final int configResId) {
        return new Tracker();
    }

    /** Activity started: accepted. */
    public void reportActivityStart(final Activity activity) {
    }

    /** Activity stopped: accepted. */
    public void reportActivityStop(final Activity activity) {
    }
}
