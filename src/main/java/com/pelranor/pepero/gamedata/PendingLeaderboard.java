package com.pelranor.pepero.gamedata;

import java.util.Map;

public interface PendingLeaderboard {
    /**
     * Get all pending leaderboards mapped from leaderboard ID to the score
     */
    Map<String, Long> getAll();

    /**
     * Get the score of the given leaderboard ID (in the pending leaderboards record)
     *
     * @param leaderboardId
     *            Leaderboard ID
     * @return The pending score of the given leaderboard ID
     */
    Long getScore(String leaderboardId);

    /**
     * Change current score of the given leaderboard ID (in the pending leaderboards record)
     *
     * @param scoreChange
     *            Positive and negative numbers
     */
    void changeScore(String leaderboardId, long scoreChange);

    void clear(String leaderboardId);
}
