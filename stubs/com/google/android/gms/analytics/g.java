// Plain stand-in for Play services' analytics event hit builder: builds a map of what it was given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class g {
    private final Map<String, String> hit = new HashMap<>();

    public g(final String category, final String action) {
        hit.put("category", category);
        hit.put("action", action);
    }

    /** Sets the label. */
    public g c(final String label) {
        hit.put("label", label);
        return this;
    }

    /** Sets the value. */
    public g a(final long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
