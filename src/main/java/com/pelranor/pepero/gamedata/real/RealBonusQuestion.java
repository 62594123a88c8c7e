/*
 * Multiple-choice emoji question that builds a random option set containing the correct emoji.
 * getPermutation places the answer first, draws distinct distractors, shuffles, then locates the
 * answer's new position.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.BonusQuestion;

import java.util.Arrays;
import java.util.Random;

public class RealBonusQuestion implements BonusQuestion {
    public static final String TAG = RealBonusQuestion.class.getSimpleName();

    private final String caption;
    private final int[] emojiIds;
    private final int answerIndex;

    RealBonusQuestion(String caption, int[] emojiIds, int answerIndex) {
        this.caption = caption;
        this.emojiIds = emojiIds;
        this.answerIndex = answerIndex;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public int[] getEmojiIds() {
        return emojiIds;
    }

    @Override
    public Permutation getPermutation(int option_count) {
        int emoji_count = emojiIds.length;
        // An option_count above the emoji count throws here; 0 fails later on the write to slot 0.
        if (option_count > emoji_count) {
            throw new RuntimeException("option_count asked for getPermutation " + option_count + " is bigger than emoji_count " + emoji_count);
        }

        int answerEmojiId = emojiIds[answerIndex];
        boolean[] drawn = new boolean[emoji_count];
        int[] drawnEmojiIds = new int[option_count];

        // Seeding slot 0 with the answer and marking it drawn keeps distractors from repeating it
        // by index.
        drawnEmojiIds[0] = answerEmojiId;
        drawn[answerIndex] = true;

        // draw option_count - 1 other emojis
        Random random = new Random();
        int countDrawn = 1;
        // Rejection sampling: already-drawn indexes are retried, so the loop ends once
        // option_count distinct indexes are taken, e.g. 3 of 5.
        while (countDrawn < option_count) {
            int drawnIndex = random.nextInt(emoji_count);
            if (!drawn[drawnIndex]) {
                drawn[drawnIndex] = true;
                drawnEmojiIds[countDrawn] = emojiIds[drawnIndex];
                countDrawn++;
            }
        }

        // shuffle them
        // Fisher Yates-Durstenfeld Shuffle
        for (int i = 0; i < drawnEmojiIds.length - 1; i++) {
            // Pick random in [i..N)
            int j = random.nextInt(drawnEmojiIds.length - i) + i;
            // Swapping only reorders values, so the answer id stays in the array.
            int t = drawnEmojiIds[j];
            drawnEmojiIds[j] = drawnEmojiIds[i];
            drawnEmojiIds[i] = t;
        }


        // find the index of the answer
        int answerIndex = -1;
        // Search is by value; if another index holds the same emoji id, the first match wins.
        // Example: emojiIds {7,8,9}, answerIndex 1, option_count 2 gives {8,7} or {8,9} before the
        // shuffle; after it 8 sits at 0 or 1.
        for (int i = 0; i < countDrawn; i++) {
            if (drawnEmojiIds[i] == answerEmojiId) {
                answerIndex = i;
                break;
            }
        }

        if (answerIndex == -1) {
            throw new RuntimeException("answer emoji id " + answerEmojiId + " not found in " + Arrays.toString(drawnEmojiIds));
        }

        // The array is handed over without copying.
        return new RealPermutation(drawnEmojiIds, answerIndex);
    }

    public static class RealPermutation implements Permutation {
        private final int[] options;
        private final int answerIndex;

        public RealPermutation(int[] options, int answerIndex) {
            this.options = options;
            this.answerIndex = answerIndex;
        }

        @Override
        public int getAnswerIndex() {
            return answerIndex;
        }

        @Override
        public int[] getEmojiIds() {
            return options;
        }
    }
}
