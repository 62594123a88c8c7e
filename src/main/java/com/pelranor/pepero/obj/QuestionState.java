/*
 * Holds the player's progress on one question: the question id, whether the word clue was used, a
 * bit mask of letter positions opened by add-word, the trashed letters and the typed answer.
 * fromJson and toJson use the same five keys, so a saved state reads back field for field.
 */
package com.pelranor.pepero.obj;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionState {
    
    private int questionId;
    private boolean wordClueUsed;
    private long openedByAddWord;
    private String trashedLetters;
    private String answer;

    /**
     * Uses the opt getters, so a missing key falls back to that getter's default instead of
     * throwing.
     */
    public static QuestionState fromJson(JSONObject json) {
        final QuestionState questionState = new QuestionState();

        questionState.questionId = json.optInt("questionId");
        questionState.wordClueUsed = json.optBoolean("wordClueUsed");
        questionState.openedByAddWord = json.optLong("openedByAddWord");
        questionState.trashedLetters = json.optString("trashedLetters");
        questionState.answer = json.optString("answer");
        
        return questionState;
    }

    /**
     * Sets bit i of the mask; after positions 0 and 2 are opened the mask is 5. The shift is done
     * on an int before widening to long.
     */
    public void addOpenedByAddWord(int i) {
        openedByAddWord |= 1 << i;
    }

    public String getAnswer() {
        return answer;
    }

    public long getOpenedByAddWord() {
        return openedByAddWord;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getTrashedLetters() {
        return trashedLetters;
    }

    /**
     * Tests the same bit addOpenedByAddWord sets: with mask 5, positions 0 and 2 are opened and
     * position 1 is not.
     */
    public boolean isOpenedByAddWordForPosition(int letterPosition) {
        return (openedByAddWord & (1 << letterPosition)) != 0;
    }

    public boolean isWordClueUsed() {
        return wordClueUsed;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOpenedByAddWord(long openedByAddWord) {
        this.openedByAddWord = openedByAddWord;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setTrashedLetters(String trashedLetters) {
        this.trashedLetters = trashedLetters;
    }

    public void setWordClueUsed(boolean wordClueUsed) {
        this.wordClueUsed = wordClueUsed;
    }

    /**
     * Writes the keys fromJson reads; put declares JSONException, so callers must handle it.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("questionId", questionId);
        json.put("wordClueUsed", wordClueUsed);
        json.put("openedByAddWord", openedByAddWord);
        json.put("trashedLetters", trashedLetters);
        json.put("answer", answer);
        
        return json;
    }
}
