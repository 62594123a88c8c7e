package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.BonusLevel;
import com.pelranor.pepero.gamedata.BonusQuestion;
import com.pelranor.pepero.gamedata.PowerType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Generate instances of {@link com.pelranor.pepero.gamedata.BonusLevel} from the given list of bonus questions.
 */
public class BonusLevelSource {
    public static final String TAG = BonusLevelSource.class.getSimpleName();
    List<BonusQuestion> bonusQuestions;

    /**
     * @param bonusQuestions
     *              This list should be longer than the maximum bonus level questions returned by {@link #getBonusLevel(float, java.util.Map)}.
     */
    BonusLevelSource(List<BonusQuestion> bonusQuestions) {
        this.bonusQuestions = bonusQuestions;
    }

    BonusLevel getBonusLevel(float difficulty, Map<PowerType, Integer> powerRewards) {
        int n = bonusQuestions.size();

        Random random = new Random();
        Set<Integer> selectedIndexes = new LinkedHashSet<Integer>();

        // we'll sample 10 questions from anywhere within 0 and n

        double center = n * difficulty;
        double stdDevRatio = 0.24f;

        while (true) {
            int index = (int) Math.floor(center + random.nextGaussian() * n * stdDevRatio);

            if (index >= 0 && index < n && !selectedIndexes.contains(index)) {
                selectedIndexes.add(index);
            }

            if (selectedIndexes.size() == 10) {
                break;
            }
        }

        // questions keep the order in which their indexes were drawn
        List<BonusQuestion> questions = new ArrayList<BonusQuestion>();
        for (int index : selectedIndexes) {
            questions.add(bonusQuestions.get(index));
        }

        return new RealBonusLevel(difficulty, questions, powerRewards);
    }

    public List<BonusQuestion> listAllBonusQuestions() {
        return bonusQuestions;
    }
}
