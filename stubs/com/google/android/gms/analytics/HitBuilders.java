// Plain stand-in for Play services' analytics hit builders (event, timing): each builds a map of
// what it was given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(final String category, final String action) {
            hit.put("category", category);
            hit.put("action", action);
        }

        /** Sets the label. */
        public EventBuilder setLabel(final String label) {
            hit.put("label", label);
            return this;
        }

        /** Sets the value. */
        public EventBuilder setValue(final long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public TimingBuilder(final String category, final String variable, final long value) {
            hit.put("category", category);
            hit.put("variable", variable);
            hit.put("value", String.valueOf(value));
        }

        /** Sets the label. */
        public TimingBuilder setLabel(final String label) {
            hit.put("label", label);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
