/*
 * Tracks pending achievement progress as a map from achievement id to accumulated steps, which can
 * be rebuilt from and written back to JSON. Integer.MIN_VALUE in the map marks an achievement as
 * unlocked, and increment overwrites that marker instead of adding to it.
 */
package com.pelranor.pepero.gamedata.real;

import com.pelranor.pepero.gamedata.PendingAchievements;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealPendingAchievements implements PendingAchievements, Serializable {
  private Map<String, Integer> map = new LinkedHashMap<String, Integer>();

  static RealPendingAchievements fromJson(final JSONObject json) {
    final RealPendingAchievements ret = new RealPendingAchievements();

    if (json != null) {
      for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
        final String key = it.next();
        // optInt yields 0 for a value that is not a number, so such entries load as 0 steps.
        final int value = json.optInt(key);
        ret.map.put(key, value);
      }
    }

    return ret;
  }

  @Override public void clear(final String id) {
    map.remove(id);
  }

  /**
   * Returns the live map, so changes made through it affect this object.
   */
  @Override public Map<String, Integer> getAll() {
    return map;
  }

  /**
   * Example: 2 pending plus 3 gives 5; after unlock, incrementing by 3 stores 3 rather than
   * MIN_VALUE + 3.
   */
  @Override public void increment(final String id, final int extraSteps) {
    final Integer existing = map.get(id);

    if (existing == null) {
      map.put(id, extraSteps);
    } else if (existing == Integer.MIN_VALUE) {
      // if already unlocked, then simply put the new steps
      map.put(id, extraSteps);
    } else {
      map.put(id, existing + extraSteps);
    }
  }

  JSONObject toJson() {
    return new JSONObject(map);
  }

  @Override public void unlock(final String id) {
    // put this special value so that we remember if it's already unlocked
    map.put(id, Integer.MIN_VALUE);
  }
}
