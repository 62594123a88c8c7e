/*
 * Fixed bonus round over a given list of questions with one reward map.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.BonusLevel;
import com.pelranor.pepero.gamedata.BonusQuestion;
import com.pelranor.pepero.gamedata.PowerType;

import java.util.List;
import java.util.Map;

public class RealBonusLevel implements BonusLevel {
    public static final String TAG = RealBonusLevel.class.getSimpleName();

    private final float difficulty;
    private final List<BonusQuestion> bonusQuestions;
    private final Map<PowerType, Integer> powerRewards;

    /**
     * Stores the list and map as passed, so later changes to them show through.
     */
    public RealBonusLevel(float difficulty, List<BonusQuestion> bonusQuestions, Map<PowerType, Integer> powerRewards) {
        this.difficulty = difficulty;
        this.bonusQuestions = bonusQuestions;
        this.powerRewards = powerRewards;
    }

    /**
     * starCount is ignored: every star count gets the same map object.
     */
    @Override
    public Map<PowerType, Integer> getPowerRewards(int starCount) {
        return powerRewards;
    }

    /**
     * Index must be in [0, getQuestionCount()); List.get throws otherwise.
     */
    @Override
    public BonusQuestion getQuestion(int questionIndex) {
        return bonusQuestions.get(questionIndex);
    }

    @Override
    public int getQuestionCount() {
        return bonusQuestions.size();
    }
}
