/*
 * Immutable record of a sayembara rating; all three int fields are set once in the constructor and
 * copied by StatsSender through reflection.
 */
package com.pelranor.pepero.stats;

import com.pelranor.pepero.stats.base.BaseStats;

public class SayembaraStats extends BaseStats {

    public final int sayembara_id;
    public final int question_id;
    public final int goodness;

    public SayembaraStats(int sayembara_id, int question_id, int goodness) {
        this.sayembara_id = sayembara_id;
        this.question_id = question_id;
        this.goodness = goodness;

    }

}
