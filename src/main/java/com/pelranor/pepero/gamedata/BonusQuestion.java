package com.pelranor.pepero.gamedata;

public interface BonusQuestion {
    Permutation getPermutation(int option_count);

    String getCaption();
    /**
     * ID number of the emoji on each option.
     */
    int[] getEmojiIds();

    int getAnswerIndex();

    interface Permutation {
        /**
         * @return an array of emoji ids for {@code option_count} options.
         */
        int[] getEmojiIds();

        /**
         * @return The index of the answer in this permutation
         */
        int getAnswerIndex();
    }
}
