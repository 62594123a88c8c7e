/*
 * Keeps pending leaderboard scores, one long per leaderboard id, and converts them from and to
 * JSON. changeScore overwrites without comparing, so the last score stored for an id is the one
 * kept.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.PendingLeaderboard;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealPendingLeaderboards implements PendingLeaderboard {
  private Map<String, Long> map = new LinkedHashMap<String, Long>();

  static RealPendingLeaderboards fromJson(final JSONObject json) {
    final RealPendingLeaderboards ret = new RealPendingLeaderboards();

    if (json != null) {
      for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
        final String key = it.next();
        // optLong gives 0 for a value that is not a number.
        final long number = json.optLong(key);
        ret.map.put(key, number);
      }
    }

    return ret;
  }

  /**
   * Stores the score for the id, replacing any pending one.
   */
  @Override public void changeScore(final String id, final long score) {
    // the caller (MainActivity.saveScore) decides which score is kept
    map.put(id, score);
  }

  @Override public void clear(final String id) {
    map.remove(id);
  }

  @Override public Map<String, Long> getAll() {
    // Returns the live map, so removing entries through it changes this object.
    return map;
  }

  /**
   * Returns null when no score is pending for the id.
   */
  @Override public Long getScore(final String id) {
    return map.get(id);
  }

  JSONObject toJson() {
    return new JSONObject(map);
  }
}
