// Plain stand-in for Play services' games API: achievement and leaderboard calls are accepted and
// sent nowhere; their screens are plain intents that no app here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    /** Sets where the games pop-ups appear: accepted. */
    public static void setGravityForPopups(final GoogleApiClient client, final int gravity) {
    }

    /** Achievements. */
    public static class Achievements {
        /** The intent for the achievements screen. */
        public static Intent getAchievementsIntent(final GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /** Unlocks an achievement: accepted. */
        public static void unlock(final GoogleApiClient client, final String id) {
        }

        /** Increments an achievement: accepted. */
        public static void increment(final GoogleApiClient client, final String id, final int steps) {
        }
    }

    /** Leaderboards. */
    public static class Leaderboards {
        /** The intent for the leaderboards screen. */
        public static Intent getAllLeaderboardsIntent(final GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        /** Submits a score: accepted. */
        public static void submitScore(final GoogleApiClient client, final String id, final long score) {
        }
    }
}
