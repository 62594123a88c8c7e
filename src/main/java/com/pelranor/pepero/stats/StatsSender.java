/*
 * Single shared sender that turns any BaseStats into a PecoObject named after its class. It then
 * sends the stats' own Analytics hit and hands the object to PecoManager to be saved eventually.
 */
package com.pelranor.pepero.stats;

import com.pelranor.pepero.cloudstats.PecoManager;
import com.pelranor.pepero.cloudstats.PecoObject;
import com.pelranor.pepero.stats.base.BaseStats;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsSender {

    public static final String TAG = StatsSender.class.getSimpleName();

    private static StatsSender instance = new StatsSender();

    private PecoManager manager = PecoManager.getInstance();

    public static StatsSender getInstance() {
        return instance;
    }

    /**
     * Reflects over getFields, so only public fields, including inherited ones, are copied. Fields
     * of other types, such as enums or sets, are silently skipped.
     */
    private PecoObject makePecoObject(BaseStats stats) {
        PecoObject obj = PecoObject.create(stats.getClass().getSimpleName());
        try {
            for (Field f : stats.getClass().getFields()) {
                String fieldName = f.getName();
                Class fieldType = f.getType();
                // Booleans are stored as longs, so true becomes 1 and false becomes 0.
                if (fieldType == boolean.class) {
                    obj.put(fieldName, f.getBoolean(stats) ? 1L : 0L);
                } else if (fieldType == int.class) {
                    obj.put(fieldName, f.getInt(stats));
                } else if (fieldType == long.class) {
                    obj.put(fieldName, f.getLong(stats));
                } else if (fieldType == String.class) {
                    obj.put(fieldName, (String) f.get(stats));
                } else if (fieldType == JSONArray.class) {
                    obj.put(fieldName, (JSONArray) f.get(stats));
                } else if (fieldType == JSONObject.class) {
                    obj.put(fieldName, (JSONObject) f.get(stats));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        return obj;
    }

    /**
     * Builds the object before the hit, so a reflection failure throws before anything is sent.
     */
    public void sendAsync(BaseStats stats) {
        PecoObject obj = makePecoObject(stats);
        stats.sendGoogleAnalyticsHit();
        manager.saveEventually(obj);
    }
}
