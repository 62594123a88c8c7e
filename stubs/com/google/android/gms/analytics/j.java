// Plain stand-in for Play services' analytics timing hit builder: builds a map of what it was given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class j {
    private final Map<String, String> hit = new HashMap<>();

    public j(final String category, final String variable, final long value) {
        hit.put("category", category);
        hit.put("variable", variable);
        hit.put("value", String.valueOf(value));
    }

    /** Sets the label. */
    public j c(final String label) {
        hit.put("label", label);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
