package com.pelranor.pepero.stats;

import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.m;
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
    /**
     * Like every boolean here, this is uploaded as 1 or 0.
     */
    public boolean no_interesting_rate = false;

    /**
     * Sends six hits per question, each with "question" first and question_id turned into text.
     * solve_duration_ms goes through j, and the counters go through g. Fields not used here still
     * reach the upload through StatsSender.
     */
    @Override
    public void sendGoogleAnalyticsHit() {
        m t = App.getTracker();
        t.a(new g("question", "power_used_add_word")
                .c("" + question_id)
                .a(power_used_add_word)
                .a());
        t.a(new g("question", "power_used_word_clue")
                .c("" + question_id)
                .a(power_used_word_clue)
                .a());
        t.a(new g("question", "power_used_trash")
                .c("" + question_id)
                .a(power_used_trash)
                .a());
        t.a(new g("question", "power_used_skip")
                .c("" + question_id)
                .a(power_used_skip)
                .a());
        t.a(new j("question", "solve_duration_ms", solve_duration_ms)
                .c("" + question_id)
                .a());
        t.a(new g("question", "user_like")
                .c("" + question_id)
                .a(user_like)
                .a());
    }
}
