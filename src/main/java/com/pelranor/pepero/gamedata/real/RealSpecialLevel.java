/*
 * Holds a special level's id, resource name, question count and price. The constructor sets all
 * four once, and the only way to read them is through the SpecialLevel getters; no method changes
 * them.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.SpecialLevel;

public class RealSpecialLevel implements SpecialLevel {
    private int id;
    private String resourceName;
    private int question_count;
    private int price;

    public RealSpecialLevel(int id, String resourceName, int questionCount, int price) {
        this.id = id;
        this.resourceName = resourceName;
        this.question_count = questionCount;
        this.price = price;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getQuestionCount() {
        return question_count;
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }
}
