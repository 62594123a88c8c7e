package com.pelranor.pepero.gamedata;

import com.pelranor.pepero.gamedata.real.BonusLevelSource;

import java.util.List;

public interface GameData {
    List<NormalLevel> listNormalLevels();

    Level getLevel(int levelId);

    List<SpecialLevel> listSpecialLevels();

    SpecialLevel getSpecialLevelByResourceName(String specialLevelResourceName);

    Question getQuestion(int questionId);

    /**
     * Return list of question ids in this level. The questions will always be returned in the same order.
     * However, the order itself may vary according to the given seed, so the view wouldn't necessarily
     * draw all the questions in the level in the ascending id order.
     */
    int[] listQuestionIdsForLevel(int levelId, int randomSeed);

    BonusLevelSource getBonusLevelSource();
}
