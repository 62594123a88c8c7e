package com.pelranor.pepero.gamedata;

import com.pelranor.pepero.obj.QuestionState;

import java.util.Map;
import java.util.Set;

public interface Player {
    int getId();

    /**
     * Spend the given amount of coins. This should be a no-op if coin_count is negative.
     */
    void spendCoins(int coin_count);

    /**
     * Add the given amount of coins. This should be a no-op if coin_count is negative.
     */
    void obtainCoins(int coin_count);

    /**
     * Get how much coins currently owned by the user.
     */
    int getOwnedCoins();

    /**
     * Get how much coins spent during the user's lifetime.
     */
    int getSpentCoins();

    /**
     * Get how many coins has ever been obtained by the user during her lifetime, including the current owned coins and any spent coins.
     */
    int getEverObtainedCoins();

    /**
     * Modify number of power of the given power type.
     *
     * @param change
     *            Use negative number for decreasing, use positive number for increasing.
     */
    void modifyPower(PowerType powerType, int change);

    Map<PowerType, Integer> getPowers();

    // region powers

    /**
     * Get number of power for the given type.
     */
    int getPowerCount(PowerType powerType);

    /**
     * Get the time when the player can use a certain power again.
     * <p>
     * If {@link PowerType#getWaitingTime()} of a power is -1, then this method will never return a non null value for that power.
     * <p>
     * If {@link PowerType#getWaitingTime()} of a power is 0, then this method will always return null.
     *
     * @return Map{type -> time you are allowed to use the power} That is, if the value of this, parsed as a {@link java.util.Date}, is before now, then the power can be used again. The map can be empty
     *         if you have not used any powers recently.
     * @see PowerType#getWaitingTime()
     */
    Map<PowerType, Long> getPowerOrderTimes();

    // endregion powers

    int getSolvedQuestionCountForLevel(int levelId);

    void setSolvedQuestionCountForLevel(int levelId, int solvedQuestionCount);

    /**
     * Increment the number of times a level has been completed by the user.
     */
    void incrementCompleteCountForLevel(int levelId);

    /**
     * Get the number of times a level has been completed by the user.
     */
    int getCompleteCountForLevel(int levelId);

    /**
     * When all questions in a level have been solved, call this method.
     *
     * @param levelId
     *            Level ID of the level where all questions have been solved.
     */
    void addCompletedLevel(int levelId);

    /**
     * Player has finished a bonus level.
     */
    void addBonusTakenLevel(int levelId);

    void addPassedLevel(int levelId);

    Set<Integer> getCompletedLevels();

    Set<Integer> getBonusTakenLevels();

    Set<Integer> getPassedLevels();

    /**
     * Set the question state of the given level, so that the user can resume the level whenever it's opened again.
     */
    void setQuestionStateForLevel(int levelId, QuestionState questionState);

    void clearQuestionStateForLevel(int levelId);

    /**
     * Returns the state of questions for the current level so it can be resumed.
     *
     * @return {@link QuestionState} or null if the level is not in progress.
     */
    QuestionState getQuestionStateForLevel(int levelId);

    /**
     * Pending leaderboard that is local to the player, so that if connectivity glitches, it can be reported to the leaderboard server later.
     */
    PendingLeaderboard getPendingLeaderboards();

    /**
     * Pending achievement that is local to this player, so that if connectivity falls, it can be reported to the achievement server later.
     */
    PendingAchievements getPendingAchievements();

    /**
     * Which levels have been unlocked by paying coins.
     */
    Set<Integer> getUnlockedSpecialLevelIds();

    boolean isDoingQuestionSurvey();

    void unlockSpecialLevel(int specialLevelId);

    void incrementPowerUsedCountForLevel(int specialLevelId);

    int getPowerUsedCountForLevel(int specialLevelId);

    int getLastDisplayedCoins();

    void setLastDisplayedCoins(int lastDisplayedCoins);

    void obtainGifts(int giftCount);

    void spendGifts(int giftCount);

    int getOwnedGifts();

    int getSpentGifts();

    void setGiftAccountNumber(String giftAccountNumber);

    String getGiftAccountNumber();

    int getQuestionOrderRandomSeed();

    long getLastTimeRewardsForLevelsFbShare();

    void setLastTimeRewardsForLevelsFbShare(long lastTimeRewardsForLevelsFbShare);

    /**
     * Call this to indicate that this Player is created as a result of redeeming initial coins from number of solved questions during beta.
     */
    void setInitialCoinsFromLegacySolvedCountsRedeemed();

    boolean isInitialCoinsFromLegacySolvedCountsRedeemed();

    boolean isFinishFirstTimeLogin();

    void setFinishFirstTimeLogin(boolean finishFirstTimeLogin);

    void setUnlockedAnimationLevel(int unlockedAnimationLevel);

    int getUnlockedAnimationLevel();

    void setHasRatingRewards(boolean rewardUserForRating);

    boolean getHasRatingRewards();
}
