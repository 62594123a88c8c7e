/*
 * Record of one question attempt, with its level and question ids, power usage, like, report,
 * timing and rating fields. The Analytics hit sends only a subset of these as six separate hits,
 * each labelled with the question id.
 */
package com.pelranor.pepero.stats;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelranor.pepero.App;
import com.pelranor.pepero.stats.base.BaseStats;

import org.json.JSONArray;

public class QuestionStats extends BaseStats {

    public int level_id;
    public int question_id;

    /**
     * Sequence number within the level
     */
    public int question_order;
    public int level_order;

    // question trivia
    public JSONArray question_emojiIds;
    public String question_answer;

    // player actions
    public int power_used_add_word = 0;
    public int power_used_word_clue = 0;
    public int power_used_trash = 0;
    public int power_used_skip = 0;

    public int user_like;

    public String user_report;

    public long start_time;
    public long solve_duration_ms = 0;

    public int interesting_rate = 0;
    public boolean no_interesting_rate = false;

    /**
     * Sends four power-usage events, one solve-duration timing and one user_like event. The label
     * is the id as text, so id 42 becomes "42". The level, order, answer, report and rating fields
     * are not part of these hits.
     */
    @Override
    public void sendGoogleAnalyticsHit() {
        Tracker t = App.getTracker();
        t.send(new HitBuilders.EventBuilder("question", "power_used_add_word")
                .setLabel("" + question_id)
                .setValue(power_used_add_word)
                .build());
        t.send(new HitBuilders.EventBuilder("question", "power_used_word_clue")
                .setLabel("" + question_id)
                .setValue(power_used_word_clue)
                .build());
        t.send(new HitBuilders.EventBuilder("question", "power_used_trash")
                .setLabel("" + question_id)
                .setValue(power_used_trash)
                .build());
        t.send(new HitBuilders.EventBuilder("question", "power_used_skip")
                .setLabel("" + question_id)
                .setValue(power_used_skip)
                .build());
        t.send(new HitBuilders.TimingBuilder("question", "solve_duration_ms", solve_duration_ms)
                .setLabel("" + question_id)
                .build());
        t.send(new HitBuilders.EventBuilder("question", "user_like")
                .setLabel("" + question_id)
                .setValue(user_like)
                .build());
    }
}
