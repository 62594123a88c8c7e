/*
 * Record of typed key-value fields with a class name and a random id, stored and sent as one JSON
 * object. The put overloads add fields and tag each value with a PecoObjectType. writeTo
 * serializes the record as
 * {"version":1,"objectClass":...,"id":...,"map":{key:{"type":...,"value":...}}}, and readFrom
 * parses that shape back, returning null on any failure.
 */
package com.pelranor.pepero.cloudstats;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/** This class is not thread safe. */
public class PecoObject {
	public static final String TAG = PecoObject.class.getSimpleName();
	
	final String objectClass;
	final String id;
	final Map<String, PecoObjectTypedValue> map;
	
	public static PecoObject create(final String objectClass) {
		return new PecoObject(objectClass);
	}
	
	private PecoObject(final String objectClass) {
		this.objectClass = objectClass;
		// Ids are "o1:" followed by a random UUID. PecoManager uses the id as the file name, so
		// each new object gets its own pending file.
		this.id = "o1:" + UUID.randomUUID().toString();
		this.map = new LinkedHashMap<>();
	}
	
	private PecoObject(final String id, final String objectClass, final Map<String, PecoObjectTypedValue> map) {
		this.id = id;
		this.objectClass = objectClass;
		this.map = map;
	}
	
	public static PecoObject readFrom(final InputStream is) {
		try {
			final InputStreamReader r = new InputStreamReader(is, "utf-8");
			final StringWriter sw = new StringWriter();
			
			final char[] buf = new char[0x400];
			int read;
			while ((read = r.read(buf)) >= 0) {
				sw.write(buf, 0, read);
			}
			
			final JSONObject o = new JSONObject(sw.toString());
			
			// The version field is not checked, and a missing id or objectClass becomes an empty
			// string.
			final String id = o.optString("id");
			final String objectClass = o.optString("objectClass");
			
			final Map<String, PecoObjectTypedValue> map = new LinkedHashMap<>();
			// A missing map makes mapJson null, so the loop throws and the catch below returns
			// null. PecoManager treats that null as a corrupt file.
			final JSONObject mapJson = o.optJSONObject("map");
			for (Iterator<String> it = mapJson.keys(); it.hasNext(); ) {
				final String key = it.next();
				final PecoObjectTypedValue value = PecoObjectTypedValue.fromJson(mapJson.optJSONObject(key));
				map.put(key, value);
			}
			
			return new PecoObject(id, objectClass, map);
		} catch (final Exception e) {
			Log.e(TAG, "reading object from json", e);
			return null;
		}
	}
	
	/** Returns the 'id' of this object. */
	public String getId() {
		return id;
	}

	/**
	 * Putting a key that already exists replaces its value but keeps its place in the insertion
	 * order.
	 */
	public void put(final String key, final long value) {
		map.put(key, new PecoObjectTypedValue(PecoObjectType.INT64, value));
	}
	
	public void put(final String key, final String value) {
		map.put(key, new PecoObjectTypedValue(PecoObjectType.STRING, value));
	}
	
	public void put(final String key, final JSONArray value) {
		map.put(key, new PecoObjectTypedValue(PecoObjectType.JSON_ARRAY, value));
	}
	
	public void put(final String key, final JSONObject value) {
		map.put(key, new PecoObjectTypedValue(PecoObjectType.JSON_OBJECT, value));
	}
	
	/**
	 * Errors are logged, not thrown, so the caller gets no signal when serialization fails.
	 */
	public void writeTo(final OutputStream os) {
		try {
			final JSONObject o = new JSONObject();
			o.put("version", 1);
			o.put("objectClass", objectClass);
			o.put("id", id);
			
			final JSONObject mapJson = new JSONObject();
			o.put("map", mapJson);
			
			for (final Map.Entry<String, PecoObjectTypedValue> e: map.entrySet()) {
				mapJson.put(e.getKey(), e.getValue().toJson());
			}
			
			// The writer is flushed but not closed, so os stays open for the caller to close.
			final OutputStreamWriter w = new OutputStreamWriter(os, "utf-8");
			w.write(o.toString());
			w.flush();
		} catch (final Exception e) {
			Log.e(TAG, "writing object to json", e);
		}
	}
}
