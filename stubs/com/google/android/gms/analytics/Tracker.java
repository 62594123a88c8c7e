// Plain stand-in for Play services' analytics tracker: accepts hits and records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    /** A switch of the tracker's settings: accepted. */
    public void enableAdvertisingIdCollection(final boolean enabled) {
    }

    /** Sends a hit: accepted and dropped. */
    public void send(final Map<String, String> hit) {
    }
}
