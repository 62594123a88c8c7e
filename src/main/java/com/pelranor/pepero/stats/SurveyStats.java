/*
 * Survey answer record: survey_id is fixed at construction, while choice and text are set
 * afterwards.
 */
package com.pelranor.pepero.stats;

import com.pelranor.pepero.stats.base.BaseStats;

public class SurveyStats extends BaseStats {

    public final int survey_id;

    public int survey_choice;
    public String survey_text;

    public SurveyStats(int survey_id) {
        this.survey_id = survey_id;
    }
}
