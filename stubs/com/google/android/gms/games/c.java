// Plain stand-in for Play services' games API: achievement and leaderboard calls are accepted and
// sent nowhere; their screens are plain intents that no app here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.p;

public class c {
    /** Sets where the games pop-ups appear: accepted. */
    public static void a(final p client, final int gravity) {
    }

    /** Achievements. */
    public static class g {
        /** The intent for the achievements screen. */
        public static Intent a(final p client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /** Unlocks an achievement: accepted. */
        public static void a(final p client, final String id) {
        }

        /** Increments an achievement: accepted. */
        public static void a(final p client, final String id, final int steps) {
        }
    }

    /** Leaderboards. */
    public static class i {
        /** The intent for the leaderboards screen. */
        public static Intent a(final p client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        /** Submits a score: accepted. */
        public static void a(final p client, final String id, final long score) {
        }
    }
}
