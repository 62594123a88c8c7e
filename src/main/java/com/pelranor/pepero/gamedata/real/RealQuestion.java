package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RealQuestion implements Question {
    public static final String TAG = RealQuestion.class.getSimpleName();

    private final int id;
    private final String qs;
    private final int[] emoji_ids;
    private String hint;
    private int order;

    public RealQuestion(int id, int order, String qs, int[] emoji_ids, String hint) {
        this.id = id;
        this.order = order;
        this.qs = qs;
        this.emoji_ids = emoji_ids;
        this.hint = hint;
    }

    /**
     * Keeps only uppercase A-Z, so separators and spaces drop out: "ICE_CREAM;CONE" gives
     * "ICECREAMCONE".
     */
    @Override
    public String getAnswer() {
        return qs.replaceAll("[^A-Z]", "");
    }

    /**
     * Underscores become spaces and ';' splits the words: "ICE_CREAM;CONE" gives ["ICE CREAM",
     * "CONE"].
     */
    @Override
    public List<String> getAnswerDisplay() {
        return Arrays.asList(qs.replace('_', ' ').split(";"));
    }

    @Override
    public int[] getEmojiIds() {
        return emoji_ids;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getQuestionOrder() {
        return order;
    }

    // return the answer letters padded with random A-Z letters to 16 or 24, shuffled and split into tiles of 8
    @Override
    public List<String> getTiles() {
        final String answer = getAnswer();
        // More than 24 letters cannot fit the largest grid.
        if (answer.length() > 24) {
            throw new RuntimeException("Answer is too long, max 24: " + answer.length());
        }
        // we're going to use a PRG with a seed based on id so the tiles are always the same.
        Random prg = new Random(id + 4444);

        // allocate space for 16 or 24 letters.
        int size = (answer.length() > 16) ? 24 : 16;
        char[] buf = new char[size];

        // copy-in the answer into the first N slots, then fill with random A-Z letters
        // from the PRG we created
        System.arraycopy(answer.toCharArray(), 0, buf, 0, answer.length());
        for (int i = answer.length(); i < size; ++i) {
            buf[i] = (char)('A' + prg.nextInt(26));
        }

        // shuffle into place by swapping each slot with a random later slot
        for (int i = 0; i < buf.length - 1; ++i) {
            // j can equal i, so a letter may stay where it is. Each arrangement is reachable.
            int j = i + prg.nextInt(buf.length - i);
            char tmp = buf[j];
            buf[j] = buf[i];
            buf[i] = tmp;
        }

        // chunk up the letters into tiles of 8 letters each.
        List<String> ret = new ArrayList<>();
        // Size is always 16 or 24, so every tile holds a full 8 letters.
        for (int i = 0; i < size; i += 8) {
            ret.add(new String(buf, i, 8));
        }
        return ret;
    }
}
