/*
 * Loads the game's level catalog and questions from encrypted raw resources and answers lookups
 * for levels, questions and the question order of each play. The constructor reads the bonus
 * question data first, then the normal level table and the special level table, and keeps them in
 * insertion-ordered maps. Questions are loaded lazily, a whole resource bundle at a time, into a
 * cache keyed by question id. Every resource is opened through openEncryptedRawResource and then
 * parsed field by field with BintexReader, so the read order in each loop must match the file
 * layout exactly.
 */
package com.pelranor.pepero.gamedata.real;

import android.content.res.Resources;
import android.util.Log;

import com.pelranor.pepero.gamedata.BonusQuestion;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.Level;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.Question;
import com.pelranor.pepero.gamedata.R;
import com.pelranor.pepero.gamedata.SpecialLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import yuku.bintex.BintexReader;
import yuku.salsa20.cipher.Salsa20InputStream;

public class RealGameData implements GameData {
  public static final String TAG = RealGameData.class.getSimpleName();

  private Resources resources;
  private LinkedHashMap<Integer, NormalLevel> normalLevels;
  private LinkedHashMap<Integer, SpecialLevel> specialLevels;
  /**
   * Indexed by level order, not level id: entry n is the first question id of the n-th level in
   * the levels file, and listQuestionIdsForLevel adds 0 to questionCount - 1 to it.
   */
  private int[] question_id_starts;
  /**
   * Filled by every call to loadQuestionsFromResource, including special-level loads, and never
   * cleared, so a question stays cached once its bundle has been read.
   */
  private LinkedHashMap<Integer, RealQuestion> questionCache = new LinkedHashMap<Integer, RealQuestion>();
  private final BonusLevelSource bonusLevelSource;

  /**
   * One bundle per hundred question ids, in ascending order; getQuestion picks the entry with (id
   * - 2000) / 100.
   */
  private final int[] question_res_ids = new int[]{R.raw.q_20xx, R.raw.q_21xx, R.raw.q_22xx, R.raw.q_23xx, R.raw.q_24xx, R.raw.q_25xx, R.raw.q_26xx, R.raw.q_27xx, R.raw.q_28xx, R.raw.q_29xx, R.raw.q_30xx, R.raw.q_31xx, R.raw.q_32xx, R.raw.q_33xx, R.raw.q_34xx, R.raw.q_35xx};
  private final int bonus_res_id = R.raw.bonus_questions;

  RealGameData(final Resources resources) {
    this.resources = resources;

    // read bonus first!
    bonusLevelSource = readBonusLevelData();

    try {
      final BintexReader reader = new BintexReader(openEncryptedRawResource(resources, R.raw.levels));
      // Each level record is an int id, a uint16 question count, a uint16 pass count, an int first
      // question id, four uint16 power counts, a uint16 bonus difficulty and then four more uint16
      // bonus power counts.
      final int level_count = reader.readInt();
      normalLevels = new LinkedHashMap<Integer, NormalLevel>();
      question_id_starts = new int[level_count];

      // Order of the four power counts in each record; both reward loops map the i-th count read
      // to powertypes[i].
      final PowerType[] powertypes = new PowerType[]{
              PowerType.add_word,
              PowerType.word_clue,
              PowerType.trash,
              PowerType.skip,
      };

      for (int level_order = 0; level_order < level_count; level_order++) {
        final int id = reader.readInt();
        final int question_count = reader.readUint16();
        final int passed_solved_question_count = reader.readUint16();
        question_id_starts[level_order] = reader.readInt();

        final Map<PowerType, Integer> powerRewards = new EnumMap<>(PowerType.class);

        for (int i = 0; i < powertypes.length; i++) {
          final int count = reader.readUint16();
          // A zero count leaves the type out of the map rather than storing 0.
          if (count > 0) {
            powerRewards.put(powertypes[i], count);
          }
        }

        // Stored in hundredths: a raw value of 75 becomes 0.75f.
        final float bonusDifficulty = reader.readUint16() / 100f;

        final Map<PowerType, Integer> bonusPowerRewards = new EnumMap<>(PowerType.class);

        for (int i = 0; i < powertypes.length; i++) {
          final int count = reader.readUint16();
          if (count > 0) {
            bonusPowerRewards.put(powertypes[i], count);
          }
        }

        // Every normal level shares the single bonusLevelSource, which is why the bonus data has
        // to be read before this table.
        final NormalLevel normalLevel = new RealNormalLevel(id, level_order, question_count, passed_solved_question_count, powerRewards, bonusDifficulty, bonusLevelSource, bonusPowerRewards);
        normalLevels.put(id, normalLevel);
      }

      // read special levels
      reader.close();

      final BintexReader specialReader = new BintexReader(openEncryptedRawResource(resources, R.raw.special_levels));
      final int special_level_count = specialReader.readInt();
      specialLevels = new LinkedHashMap<Integer, SpecialLevel>();

      for (int i = 0; i < special_level_count; i++) {
        final int id = specialReader.readUint16();
        final String resourceName = specialReader.readString();
        final int question_count = specialReader.readUint16();
        // The fourth uint16 is read inline as the last constructor argument, after the question
        // count, matching the record layout of id, name, count and then that value.
        final SpecialLevel specialLevel = new RealSpecialLevel(id, resourceName, question_count, specialReader.readUint16());
        specialLevels.put(id, specialLevel);
      }
      specialReader.close();
    } catch (IOException e) {
      Log.e(TAG, "error reading normalLevels", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads one question bundle: an int count, then for each question an int id, text, an int array
   * of answers and a hint. Unlike the constructor, failures are logged and swallowed, so the
   * caller gets whatever was read before the error, possibly an empty list, and those questions
   * stay in questionCache.
   */
  private List<Question> loadQuestionsFromResource(int resId) {
    final List<Question> ret = new ArrayList<Question>();

    try {
      final BintexReader reader = new BintexReader(openEncryptedRawResource(resources, resId));
      final int count = reader.readInt();

      // localIndex always equals i and records the question's position within this bundle.
      for (int i = 0, localIndex = 0; i < count; i++, localIndex++) {
        final int id = reader.readInt();
        final String text = reader.readString();
        final int[] answers = reader.readIntArray();
        final String hint = reader.readString();
        final RealQuestion q = new RealQuestion(id, localIndex, text, answers, hint);
        questionCache.put(id, q);
        ret.add(q);
      }

      reader.close();
    } catch (Exception e) {
      Log.e(TAG, "Error reading question res id 0x" + Integer.toHexString(resId), e);
    }

    return ret;
  }

  /**
   * Each raw resource starts with an 8-byte IV and one byte giving the Salsa20 round count; the
   * returned stream decrypts everything after those 9 bytes, so callers read plaintext from its
   * start.
   */
  static InputStream openEncryptedRawResource(final Resources resources, final int raw_res_id) throws IOException {
    final InputStream wrapped = resources.openRawResource(raw_res_id);
    final byte[] key = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    final byte[] iv = new byte[8];
    wrapped.read(iv);
    final int rounds = wrapped.read();
    return new Salsa20InputStream(wrapped, key, iv, rounds);
  }

  /**
   * Bonus file layout: an int count, then for each question a solution string, an int array of
   * indexes and a uint16 answer count. Failure throws, so the constructor stops before any level
   * is read.
   */
  private BonusLevelSource readBonusLevelData() {
    final List<BonusQuestion> questions = new ArrayList<BonusQuestion>();

    try {
      final BintexReader reader = new BintexReader(openEncryptedRawResource(resources, bonus_res_id));
      final int count = reader.readInt();

      for (int i = 0; i < count; i++) {
        final String solution = reader.readString();
        final int[] left_question_indexes = reader.readIntArray();
        final int answer_count = reader.readUint16();
        final RealBonusQuestion bonusQuestion = new RealBonusQuestion(solution, left_question_indexes, answer_count);
        questions.add(bonusQuestion);
      }

      reader.close();
    } catch (IOException e) {
      Log.e(TAG, "Error reading bonus", e);
      throw new RuntimeException("Bonus can't be loaded");
    }

    return new BonusLevelSource(questions);
  }

  @Override public BonusLevelSource getBonusLevelSource() {
    return bonusLevelSource;
  }

  /**
   * Normal levels are checked first, so an id present in both tables resolves to the normal level;
   * returns null when neither table has it.
   */
  @Override public Level getLevel(final int levelId) {
    Log.d(TAG, "getting level " + levelId);
    Level rl = normalLevels.get(levelId);

    if (rl == null) rl = specialLevels.get(levelId);

    return rl;
  }

  @Override public Question getQuestion(final int questionId) {
    RealQuestion question = questionCache.get(questionId);

    // A miss loads the whole bundle holding this id, which caches its neighbours too. Example: id
    // 2345 gives (2345 - 2000) / 100 = 3, so question_res_ids[3], R.raw.q_23xx, is read.
    if (question == null) {
      // load by bundle index
      final int questionResIndex = (questionId - 2000) / 100;
      loadQuestionsFromResource(question_res_ids[questionResIndex]);
      question = questionCache.get(questionId);

      // Still missing after the load means the bundle lacks the id or failed to read, since
      // loadQuestionsFromResource does not throw.
      if (question == null) {
        throw new RuntimeException("Question id " + questionId + " can't be loaded");
      }
    }

    return question;
  }

  /**
   * Scans in file order and returns the first special level whose resource name equals str, or
   * null.
   */
  @Override public SpecialLevel getSpecialLevelByResourceName(String str) {
    for (Map.Entry<Integer, SpecialLevel> entry : specialLevels.entrySet()) {
      SpecialLevel ret = entry.getValue();

      if (ret.getResourceName().equals(str)) {
        return ret;
      }
    }

    return null;
  }

  @Override public List<NormalLevel> listNormalLevels() {
    return new ArrayList<NormalLevel>(normalLevels.values());
  }

  /**
   * Builds the question ids a level is played with. Random is seeded with the nonce, so the same
   * nonce always gives the same order, while a nonce of 0 keeps file order.
   */
  @Override public int[] listQuestionIdsForLevel(final int levelId, final int level_play_nonce_for_shuffling) {
    final Level l = getLevel(levelId);
    final int[] question_ids;

    if (l instanceof NormalLevel) {
      final NormalLevel nl = (NormalLevel) l;
      // Normal level ids are consecutive: a start of 2100 with 5 questions gives 2100 to 2104.
      final int question_start = question_id_starts[nl.getLevelOrder()];
      question_ids = new int[nl.getQuestionCount()];

      for (int i = 0; i < question_ids.length; i++) {
        question_ids[i] = question_start + i;
      }

      // Level 100 is never shuffled. The split shuffle keeps the first
      // getPassedSolvedQuestionCount ids among themselves at the front. Both halves draw from the
      // same Random, so the second order depends on the first.
      if (levelId != 100 && level_play_nonce_for_shuffling != 0) {
        final Random r = new Random(level_play_nonce_for_shuffling);

        // shuffle within the questions needed to pass
        shuffle(question_ids, 0, nl.getPassedSolvedQuestionCount(), r);

        // shuffle within the remaining questions
        shuffle(question_ids, nl.getPassedSolvedQuestionCount(), question_ids.length, r);
      }
    } else if (l instanceof SpecialLevel) {
      final SpecialLevel sl = (SpecialLevel) l;
      // The level's resource name is looked up as a raw resource in the same package as
      // R.raw.special_levels; loading it also fills questionCache, so getQuestion finds these ids.
      final int resource_id = resources.getIdentifier(sl.getResourceName(), "raw", resources.getResourcePackageName(R.raw.special_levels));
      final List<Question> questions = loadQuestionsFromResource(resource_id);
      // Only the first getQuestionCount questions of the loaded resource are used, taken in file
      // order before shuffling.
      question_ids = new int[sl.getQuestionCount()];

      for (int i = 0; i < question_ids.length; i++) {
        question_ids[i] = questions.get(i).getId();
      }

      if (level_play_nonce_for_shuffling != 0) {
        final Random r = new Random(level_play_nonce_for_shuffling);

        shuffle(question_ids, 0, sl.getQuestionCount(), r);
      }
    } else {
      throw new RuntimeException("level id not known: " + levelId);
    }

    return question_ids;
  }

  /**
   * Fisher-Yates shuffle of as from start_it up to, but not including, length, which acts as an
   * end index despite its name. Example: start 0 and length 3 swap index 0 with one of 0 to 2,
   * then index 1 with one of 1 to 2, and stop because the last slot has no choice left.
   */
  private static void shuffle(final int[] as, final int start_it, final int length, final Random r) {
    for (int i = start_it; i < length - 1; i++) {
      final int rem = length - i;
      final int picked_index = r.nextInt(rem) + i;
      final int tmp = as[picked_index];
      as[picked_index] = as[i];
      as[i] = tmp;
    }
  }

  @Override public List<SpecialLevel> listSpecialLevels() {
    return new ArrayList<SpecialLevel>(specialLevels.values());
  }
}
