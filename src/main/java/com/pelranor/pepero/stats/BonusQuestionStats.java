/*
 * Plain record of one bonus-question attempt; StatsSender copies its public fields by reflection
 * into the uploaded object.
 */
package com.pelranor.pepero.stats;

import com.pelranor.pepero.stats.base.BaseStats;

import org.json.JSONArray;

public class BonusQuestionStats extends BaseStats {

    public long start_time;
    public long finish_duration = 0;
    public boolean correct;
    public String caption;
    public JSONArray question_emojiIds;
    public int guess_answer_index, question_answer_index;
}
