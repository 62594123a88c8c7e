package com.pelranor.pepero.gamedata;

import java.util.Map;

public interface PendingAchievements {
    /**
     * Get all pending achievement steps mapped from achievement ID to number of steps
     */
    Map<String, Integer> getAll();

    /**
     * Increment the step count of the given achievement ID (in the pending achievement record).
     */
    void increment(String achievementId, int incrementSteps);

    /**
     * Unlocks the given achievement ID (in the pending achievement record).
     */
    void unlock(String achievementId);

    void clear(String achievementId);
}
