/*
 * Pairs a field value with its PecoObjectType and converts it to and from {"type": name, "value":
 * value} JSON.
 */
package com.pelranor.pepero.cloudstats;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PecoObjectTypedValue {
	PecoObjectType type;
	Object value;

	private PecoObjectTypedValue() {
	}
	
	PecoObjectTypedValue(final PecoObjectType type, final Object value) {
		this.type = type;
		this.value = value;
	}
	
	/**
	 * The type name is parsed with valueOf, so a missing or unknown name throws, and
	 * PecoObject.readFrom turns that into a null object. The opt getters return defaults for a
	 * missing value, such as 0 for INT64.
	 */
	static PecoObjectTypedValue fromJson(final JSONObject o) {
		final PecoObjectTypedValue res = new PecoObjectTypedValue();
		res.type = PecoObjectType.valueOf(o.optString("type"));
		if (res.type == PecoObjectType.INT64) {
			res.value = o.optLong("value");
			
		} else if (res.type == PecoObjectType.STRING) {
			res.value = o.optString("value");
			
		} else if (res.type == PecoObjectType.JSON_ARRAY) {
			res.value = o.optJSONArray("value");
			
		} else if (res.type == PecoObjectType.JSON_OBJECT) {
			res.value = o.optJSONObject("value");
			
		} else {
			throw new RuntimeException("Not supported type: " + res.type);
		}
		return res;
	}
	
	JSONObject toJson() {
		try {
			final JSONObject res = new JSONObject();
			// If this path fails, the method returns null, and writeTo's put with a null value
			// drops the key from the output.
			res.put("type", type.name());
			res.put("value", value);
			return res;
		} catch (final JSONException e) {
			Log.e(PecoObject.TAG, "e", e);
			return null;
		}
	}
}
