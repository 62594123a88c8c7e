package com.pelranor.pepero.gamedata;

import java.util.List;

public interface Question {
    int getId();

    int getQuestionOrder();

    /**
     * Answer string. All answer strings are in upper case, with no spaces, regardless of the display in {@link #getAnswerDisplay()}.
     */
    String getAnswer();

    /**
     * Answer display. Might contain spaces.
     */
    List<String> getAnswerDisplay();

    String getHint();

    List<String> getTiles();

    int[] getEmojiIds();
}
