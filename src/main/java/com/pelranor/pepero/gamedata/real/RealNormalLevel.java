/*
 * Holds one normal level's values as read from the levels table and hands out its bonus level on
 * demand. getBonusLevel passes this level's stored difficulty and bonus power rewards to the
 * BonusLevelSource that all normal levels share, so the bonus content itself comes from that
 * source.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.BonusLevel;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.PowerType;

import java.util.Map;

public class RealNormalLevel implements NormalLevel {
  private int id;
  /**
   * Position of the level in the levels file, starting at 0; RealGameData uses it to index
   * question_id_starts, so it can differ from id.
   */
  private int level_order;
  private int question_count;
  /**
   * listQuestionIdsForLevel shuffles the first this-many question ids only among themselves.
   */
  private int passed_solved_question_count;
  /**
   * Power types with a zero count are absent from this map rather than mapped to 0.
   */
  private Map<PowerType, Integer> powerRewards;

  private final float bonusDifficulty;
  private final Map<PowerType, Integer> bonusPowerRewards;

  private BonusLevelSource bonusLevelSource;

  RealNormalLevel(final int id, final int level_order, final int question_count, final int passed_solved_question_count, final Map<PowerType, Integer> powerRewards, final float bonusDifficulty, final BonusLevelSource bonusLevelSource, final Map<PowerType, Integer> bonusPowerRewards) {
    this.id = id;
    this.level_order = level_order;
    this.question_count = question_count;
    this.passed_solved_question_count = passed_solved_question_count;
    this.powerRewards = powerRewards;

    this.bonusDifficulty = bonusDifficulty;
    this.bonusLevelSource = bonusLevelSource;
    this.bonusPowerRewards = bonusPowerRewards;
  }

  @Override public BonusLevel getBonusLevel() {
    return bonusLevelSource.getBonusLevel(bonusDifficulty, bonusPowerRewards);
  }

  @Override public int getId() {
    return id;
  }

  @Override public int getLevelOrder() {
    return level_order;
  }

  @Override public int getPassedSolvedQuestionCount() {
    return passed_solved_question_count;
  }

  @Override public Map<PowerType, Integer> getPowerRewards() {
    return powerRewards;
  }

  @Override public int getQuestionCount() {
    return question_count;
  }
}
