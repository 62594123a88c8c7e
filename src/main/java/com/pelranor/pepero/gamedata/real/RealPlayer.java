/*
 * Holds one player's saved progress and converts it to and from an org.json object: per-level
 * solved counts, question states, level sets, power counts and order times, per-level counters,
 * coin and gift balances, and several flags. fromJson fills a blank instance from the private
 * constructor, reading each key with opt accessors, so a missing key gives zero, false or an empty
 * collection. toJson writes the same keys plus a "version" field. Integer- and power-keyed maps
 * are stored as flat arrays of alternating keys and values, and question states as an object keyed
 * by the level number as text. Mutators change the fields in place.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.PendingAchievements;
import com.pelranor.pepero.gamedata.PendingLeaderboard;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.QuestionState;

import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealPlayer implements Player {

    public static final String TAG = RealPlayer.class.getSimpleName();

    private int id;
    /**
     * Level number to number of solved questions in that level; the insertion order kept here is
     * the order the pairs are written in toJson.
     */
    private Map<Integer, Integer> solved_levels = new LinkedHashMap<>();
    /**
     * Starts as an EnumMap, but fromJson replaces it with the LinkedHashMap from decodePowers, so
     * a loaded player iterates powers in saved order rather than enum order.
     */
    private Map<PowerType, Integer> powers = new EnumMap<>(PowerType.class);
    /**
     * Question state per level; a level with no entry gives null from getQuestionStateForLevel.
     */
    private Map<Integer, QuestionState> questionStates = new HashMap<>();
    private Set<Integer> passedLevels = new HashSet<>();
    private Set<Integer> completedLevels = new HashSet<>();
    private Set<Integer> bonusTakenLevels = new HashSet<>();
    private RealPendingAchievements pendingAchievements = new RealPendingAchievements();
    private RealPendingLeaderboards pendingLeaderboards = new RealPendingLeaderboards();
    /**
     * Chosen once for a new player and saved, so the same value comes back after every reload
     * instead of being drawn again.
     */
    private int questionOrderRandomSeed;
    private Map<PowerType, Long> powerOrderTimes = new EnumMap<>(PowerType.class);
    private int unlockedAnimationLevel;
    private boolean isFinishFirstTimeLogin = false;
    /**
     * Per-level usage counter; a level with no entry reads as 0 in getPowerUsedCountForLevel.
     */
    private Map<Integer, Integer> powerUsedCounts = new LinkedHashMap<>();
    private boolean doingQuestionSurvey = false;
    /**
     * Per-level counter that reads as 0 when absent, following the same rule as powerUsedCounts.
     */
    private Map<Integer, Integer> completeCounts = new LinkedHashMap<>();
    private boolean hasRatingRewards;
    /**
     * Coins move from this field to spentCoins in spendCoins, so the sum of the two only grows
     * through obtainCoins.
     */
    private Integer ownedCoins = 0;
    private Integer spentCoins = 0;
    private boolean initialCoinsFromLegacySolvedCountsRedeemed = false;
    private Long lastTimeRewardsForLevelsFbShare = 0L;
    private Integer lastDisplayedCoins = 0;
    /**
     * Stays null until setGiftAccountNumber is called; the comment in fromJson explains how null
     * survives a save and load.
     */
    private String giftAccountNumber = null;
    private Integer ownedGifts = 0;
    private Integer spentGifts = 0;
    private Set<Integer> unlockedSpecialLevels = new HashSet<>();

    /**
     * Used only by fromJson, which assigns every field after construction.
     */
    private RealPlayer() {
    }

    /**
     * A new player gets a fresh random seed; every other field keeps its declared default.
     */
    public RealPlayer(int id) {
        this.id = id;
        questionOrderRandomSeed = generateIntRandom();
    }

    /**
     * Reads a flat array of key/value pairs, so [3,5,7,2] becomes {3=5, 7=2}. With an odd length,
     * the last key gets optInt's default of 0. A repeated key keeps the later value. A null array
     * gives an empty map.
     */
    static Map<Integer, Integer> decodeIntegerIntegerMap(JSONArray array) {
        Map<Integer, Integer> ret = new LinkedHashMap<>();
        if (array != null) {
            for (int i = 0, max = array.length(); i < max; i += 2) {
                int key = array.optInt(i);
                int value = array.optInt(i + 1);
                ret.put(key, value);
            }
        }
        return ret;
    }

    /**
     * A LinkedHashSet keeps the array order and collapses duplicates, so [4,2,4] becomes {4,2}.
     */
    static Set<Integer> decodeIntegerSet(JSONArray array) {
        Set<Integer> ret = new LinkedHashSet<>();
        if (array != null) {
            for (int i = 0, max = array.length(); i < max; ++i) {
                int id = array.optInt(i);
                ret.add(id);
            }
        }
        return ret;
    }

    /**
     * Pairs of a power id and a long value; each id is turned into a PowerType through
     * PowerType.get.
     */
    static Map<PowerType, Long> decodePowerOrderTimes(JSONArray array) {
        Map<PowerType, Long> ret = new EnumMap<>(PowerType.class);
        if (array != null) {
            for (int i = 0, max = array.length(); i < max; i += 2) {
                int id = array.optInt(i);
                long count = array.optLong(i + 1);
                ret.put(PowerType.get(id), count);
            }
        }
        return ret;
    }

    /**
     * Reuses the integer pair decoder and then maps each id to its PowerType, so the format
     * matches what encodePowers writes.
     */
    static Map<PowerType, Integer> decodePowers(JSONArray powers) {
        Map<PowerType, Integer> ret = new LinkedHashMap<>();
        if (powers != null) {
            for (Map.Entry<Integer, Integer> entry : decodeIntegerIntegerMap(powers).entrySet()) {
                ret.put(PowerType.get(entry.getKey()), entry.getValue());
            }
        }
        return ret;
    }

    /**
     * Object keys are level numbers as text. Integer.parseInt throws NumberFormatException on a
     * key that is not a number, which makes fromJson fail.
     */
    static Map<Integer, QuestionState> decodeQuestionStateByLevel(JSONObject questionStates) {
        Map<Integer, QuestionState> ret = new LinkedHashMap<>();
        if (questionStates != null) {
            Iterator<String> iter = questionStates.keys();
            while (iter.hasNext()) {
                final String key = iter.next();
                final QuestionState state = QuestionState.fromJson(questionStates.optJSONObject(key));
                ret.put(Integer.parseInt(key), state);
            }
        }
        return ret;
    }

    /**
     * Inverse of decodeIntegerIntegerMap: {3=5, 7=2} becomes [3,5,7,2], in the map's iteration
     * order.
     */
    static JSONArray encodeIntegerIntegerMap(Map<Integer, Integer> map) {
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            array.put(entry.getKey());
            array.put(entry.getValue());
        }
        return array;
    }

    static JSONArray encodeIntegerSet(Set<Integer> set) {
        JSONArray array = new JSONArray();
        for (int id : set) {
            array.put(id);
        }
        return array;
    }

    /**
     * Writes the numeric id from getId rather than the enum name, which is what
     * decodePowerOrderTimes expects.
     */
    static JSONArray encodePowerOrderTimes(Map<PowerType, Long> map) {
        JSONArray array = new JSONArray();
        for (Map.Entry<PowerType, Long> entry : map.entrySet()) {
            array.put(entry.getKey().getId());
            array.put(entry.getValue());
        }
        return array;
    }

    /**
     * Converts to an id-keyed map first so the shared pair encoding applies, and decodePowers can
     * reverse it.
     */
    static JSONArray encodePowers(Map<PowerType, Integer> powers) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (Map.Entry<PowerType, Integer> entry : powers.entrySet()) {
            map.put(entry.getKey().getId(), entry.getValue());
        }
        return encodeIntegerIntegerMap(map);
    }

    /**
     * "" + key turns the level number into the string key that Integer.parseInt reads back in
     * decodeQuestionStateByLevel.
     */
    static JSONObject encodeQuestionStateByLevel(Map<Integer, QuestionState> questionStates) throws JSONException {
        JSONObject ret = new JSONObject();
        for (Map.Entry<Integer, QuestionState> entry : questionStates.entrySet()) {
            ret.put("" + entry.getKey(), entry.getValue().toJson());
        }
        return ret;
    }

    /**
     * Reads each key that toJson writes except "version", which is not read here.
     */
    static RealPlayer fromJson(JSONObject obj) {
        RealPlayer player = new RealPlayer();
        player.id = obj.optInt("id");
        player.solved_levels = decodeIntegerIntegerMap(obj.optJSONArray("solved_levels"));
        player.powers = decodePowers(obj.optJSONArray("powers"));
        player.questionStates = decodeQuestionStateByLevel(obj.optJSONObject("questionStates"));
        player.passedLevels = decodeIntegerSet(obj.optJSONArray("passedLevels"));
        player.completedLevels = decodeIntegerSet(obj.optJSONArray("completedLevels"));
        player.bonusTakenLevels = decodeIntegerSet(obj.optJSONArray("bonusTakenLevels"));
        player.pendingAchievements = RealPendingAchievements.fromJson(obj.optJSONObject("pendingAchievements"));
        player.pendingLeaderboards = RealPendingLeaderboards.fromJson(obj.optJSONObject("pendingLeaderboards"));
        // An older save without a seed gets a fresh random one here instead of 0.
        player.questionOrderRandomSeed = obj.optInt("questionOrderRandomSeed", generateIntRandom());
        player.powerOrderTimes = decodePowerOrderTimes(obj.optJSONArray("powerOrderTimes"));
        player.unlockedAnimationLevel = obj.optInt("unlockedAnimationLevel");
        player.isFinishFirstTimeLogin = obj.optBoolean("isFinishFirstTimeLogin");
        player.powerUsedCounts = decodeIntegerIntegerMap(obj.optJSONArray("powerUsedCounts"));
        player.doingQuestionSurvey = obj.optBoolean("doingQuestionSurvey");
        player.completeCounts = decodeIntegerIntegerMap(obj.optJSONArray("completeCounts"));
        player.hasRatingRewards = obj.optBoolean("hasRatingRewards");
        // optInt gives 0 for a missing key, so a save without coin fields loads with empty
        // balances.
        player.ownedCoins = obj.optInt("ownedCoins");
        player.spentCoins = obj.optInt("spentCoins");
        player.initialCoinsFromLegacySolvedCountsRedeemed = obj.optBoolean("initialCoinsFromLegacySolvedCountsRedeemed");
        player.lastTimeRewardsForLevelsFbShare = obj.optLong("lastTimeRewardsForLevelsFbShare");
        player.lastDisplayedCoins = obj.optInt("lastDisplayedCoins");
        // org.json drops a key put with a null value, so an unset number saves as absent; the null
        // fallback keeps it null on reload rather than optString's "".
        player.giftAccountNumber = obj.optString("giftAccountNumber", null);
        player.ownedGifts = obj.optInt("ownedGifts");
        player.spentGifts = obj.optInt("spentGifts");
        player.unlockedSpecialLevels = decodeIntegerSet(obj.optJSONArray("unlockedSpecialLevels"));
        return player;
    }

    /**
     * A new SecureRandom is created per call; nextInt can return any int, negatives included.
     */
    private static int generateIntRandom() {
        SecureRandom rand = new SecureRandom();
        return rand.nextInt();
    }

    @Override
    public void addBonusTakenLevel(int level) {
        bonusTakenLevels.add(level);
    }

    @Override
    public void addCompletedLevel(int level) {
        completedLevels.add(level);
    }

    @Override
    public void addPassedLevel(int level) {
        passedLevels.add(level);
    }

    @Override
    public void clearQuestionStateForLevel(int level) {
        questionStates.remove(level);

    }

    @Override
    public Set<Integer> getBonusTakenLevels() {
        return bonusTakenLevels;
    }

    @Override
    public int getCompleteCountForLevel(int level) {
        // A level that has never been counted reads as 0.
        Integer count = completeCounts.get(level);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    @Override
    public Set<Integer> getCompletedLevels() {
        return completedLevels;
    }

    @Override
    public int getEverObtainedCoins() {
        // Counts every coin ever obtained, because spendCoins moves coins from owned to spent:
        // obtain 10 and spend 4, and owned is 6, spent is 4, total 10.
        return ownedCoins + spentCoins;
    }

    @Override
    public String getGiftAccountNumber() {
        return giftAccountNumber;
    }

    @Override
    public boolean getHasRatingRewards() {
        return hasRatingRewards;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLastDisplayedCoins() {
        return lastDisplayedCoins;
    }

    @Override
    public long getLastTimeRewardsForLevelsFbShare() {
        return lastTimeRewardsForLevelsFbShare;
    }

    @Override
    public int getOwnedCoins() {
        return ownedCoins;
    }

    @Override
    public int getOwnedGifts() {
        return ownedGifts;
    }

    @Override
    public Set<Integer> getPassedLevels() {
        return passedLevels;
    }

    @Override
    public PendingAchievements getPendingAchievements() {
        return pendingAchievements;
    }

    @Override
    public PendingLeaderboard getPendingLeaderboards() {
        return pendingLeaderboards;
    }

    @Override
    public int getPowerCount(PowerType type) {
        // A power type with no entry reads as 0.
        Integer count = powers.get(type);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    @Override
    public Map<PowerType, Long> getPowerOrderTimes() {
        return powerOrderTimes;
    }

    @Override
    public int getPowerUsedCountForLevel(int level) {
        Integer count = powerUsedCounts.get(level);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    @Override
    public Map<PowerType, Integer> getPowers() {
        return powers;
    }

    @Override
    public int getQuestionOrderRandomSeed() {
        return questionOrderRandomSeed;
    }

    @Override
    public QuestionState getQuestionStateForLevel(int level) {
        return questionStates.get(level);
    }

    @Override
    public int getSolvedQuestionCountForLevel(int level) {
        Integer count = solved_levels.get(level);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    @Override
    public int getSpentCoins() {
        return spentCoins;
    }

    @Override
    public int getSpentGifts() {
        return spentGifts;
    }

    @Override
    public int getUnlockedAnimationLevel() {
        return unlockedAnimationLevel;
    }

    @Override
    public Set<Integer> getUnlockedSpecialLevelIds() {
        // Returns a copy, so changes to the result do not reach this player; unlockSpecialLevel is
        // the way to add an id.
        return new HashSet<>(unlockedSpecialLevels);
    }

    @Override
    public void incrementCompleteCountForLevel(int level) {
        // The first increment for a level stores 1; each later one adds 1 to the stored count.
        Integer count = completeCounts.get(level);
        if (count == null) {
            completeCounts.put(level, 1);
        } else {
            completeCounts.put(level, count + 1);
        }
    }

    @Override
    public void incrementPowerUsedCountForLevel(int level) {
        Integer count = powerUsedCounts.get(level);
        if (count == null) {
            powerUsedCounts.put(level, 1);
        } else {
            powerUsedCounts.put(level, count + 1);
        }
    }

    @Override
    public boolean isDoingQuestionSurvey() {
        return doingQuestionSurvey;
    }

    @Override
    public boolean isFinishFirstTimeLogin() {
        return isFinishFirstTimeLogin;
    }

    @Override
    public boolean isInitialCoinsFromLegacySolvedCountsRedeemed() {
        return initialCoinsFromLegacySolvedCountsRedeemed;
    }

    @Override
    public void modifyPower(PowerType type, int delta) {
        // An absent type starts from delta itself, so modifyPower(type, -1) on a new player stores
        // -1; no lower bound is applied.
        Integer count = powers.get(type);
        if (count == null) {
            count = delta;
            powers.put(type, count);
        } else {
            count += delta;
            powers.put(type, count);
        }
    }

    @Override
    public void obtainCoins(int coins) {
        ownedCoins += coins;
    }

    @Override
    public void obtainGifts(int gifts) {
        ownedGifts += gifts;
    }

    @Override
    public void setFinishFirstTimeLogin(boolean isFinishFirstTimeLogin) {
        this.isFinishFirstTimeLogin = isFinishFirstTimeLogin;
    }

    @Override
    public void setGiftAccountNumber(String giftAccountNumber) {
        this.giftAccountNumber = giftAccountNumber;
    }

    @Override
    public void setHasRatingRewards(boolean hasRatingRewards) {
        this.hasRatingRewards = hasRatingRewards;
    }

    @Override
    public void setInitialCoinsFromLegacySolvedCountsRedeemed() {
        this.initialCoinsFromLegacySolvedCountsRedeemed = true;
    }

    @Override
    public void setLastDisplayedCoins(int lastDisplayedCoins) {
        this.lastDisplayedCoins = lastDisplayedCoins;
    }

    @Override
    public void setLastTimeRewardsForLevelsFbShare(long lastTimeRewardsForLevelsFbShare) {
        this.lastTimeRewardsForLevelsFbShare = lastTimeRewardsForLevelsFbShare;
    }

    @Override
    public void setQuestionStateForLevel(int level, QuestionState state) {
        questionStates.put(level, state);
    }

    @Override
    public void setSolvedQuestionCountForLevel(int level, int numSolved) {
        solved_levels.put(level, numSolved);
    }

    @Override
    public void setUnlockedAnimationLevel(int unlockedAnimationLevel) {
        this.unlockedAnimationLevel = unlockedAnimationLevel;
    }

    @Override
    public void spendCoins(int coins) {
        // Spending moves the amount from owned to spent in a single step without checking the
        // balance, so getEverObtainedCoins is unchanged.
        ownedCoins -= coins;
        spentCoins += coins;
    }

    @Override
    public void spendGifts(int gifts) {
        // Same transfer as spendCoins, applied to the gift balances.
        ownedGifts -= gifts;
        spentGifts += gifts;
    }

    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // Written on every save but ignored by fromJson.
        obj.put("version", 1);
        obj.put("id", id);
        obj.put("solved_levels", encodeIntegerIntegerMap(solved_levels));
        obj.put("powers", encodePowers(powers));
        obj.put("questionStates", encodeQuestionStateByLevel(questionStates));
        obj.put("passedLevels", encodeIntegerSet(passedLevels));
        obj.put("completedLevels", encodeIntegerSet(completedLevels));
        obj.put("bonusTakenLevels", encodeIntegerSet(bonusTakenLevels));
        obj.put("pendingAchievements", pendingAchievements.toJson());
        obj.put("pendingLeaderboards", pendingLeaderboards.toJson());
        obj.put("questionOrderRandomSeed", questionOrderRandomSeed);
        obj.put("powerOrderTimes", encodePowerOrderTimes(powerOrderTimes));
        obj.put("unlockedAnimationLevel", unlockedAnimationLevel);
        obj.put("isFinishFirstTimeLogin", isFinishFirstTimeLogin);
        obj.put("powerUsedCounts", encodeIntegerIntegerMap(powerUsedCounts));
        obj.put("doingQuestionSurvey", doingQuestionSurvey);
        obj.put("completeCounts", encodeIntegerIntegerMap(completeCounts));
        obj.put("hasRatingRewards", hasRatingRewards);
        obj.put("ownedCoins", ownedCoins);
        obj.put("spentCoins", spentCoins);
        obj.put("initialCoinsFromLegacySolvedCountsRedeemed", initialCoinsFromLegacySolvedCountsRedeemed);
        obj.put("lastTimeRewardsForLevelsFbShare", lastTimeRewardsForLevelsFbShare);
        obj.put("lastDisplayedCoins", lastDisplayedCoins);
        obj.put("giftAccountNumber", giftAccountNumber);
        obj.put("ownedGifts", ownedGifts);
        obj.put("spentGifts", spentGifts);
        obj.put("unlockedSpecialLevels", encodeIntegerSet(unlockedSpecialLevels));
        return obj;
    }

    @Override
    public void unlockSpecialLevel(int levelId) {
        // Adding an id that is already unlocked changes nothing, because the field is a set.
        unlockedSpecialLevels.add(levelId);
    }

}
