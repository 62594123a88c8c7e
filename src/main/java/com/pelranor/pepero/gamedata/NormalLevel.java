package com.pelranor.pepero.gamedata;

import java.util.Map;

public interface NormalLevel extends Level {
    BonusLevel getBonusLevel();

    Map<PowerType, Integer> getPowerRewards();

    /**
     * Get the rank of this level within the entire game levels. Level rank goes like this: 1 means the first level in the game, 2 is the second level, and so on...
     * <p>
     * Note that this method is NOT the same as {@link #getId()}.
     */
    int getLevelOrder();

    /**
     * Total questions that have to be solved to make this level unlockable.
     */
    int getPassedSolvedQuestionCount();
}
