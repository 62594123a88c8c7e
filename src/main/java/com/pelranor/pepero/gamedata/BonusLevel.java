/*
 * Contract for a bonus round: indexed questions and star-dependent power rewards.
 */
package com.pelranor.pepero.gamedata;

import java.util.Map;

public interface BonusLevel {
    int getQuestionCount();
    BonusQuestion getQuestion(int questionIndex);
    Map<PowerType, Integer> getPowerRewards(int starCount);
}
