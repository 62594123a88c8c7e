package com.pelranor.pepero.gamedata;

public interface Level {
    /**
     * ID number of this level to be used while communicating with model
     */
    int getId();

    /**
     * How many questions are there in this level
     */
    int getQuestionCount();
}
