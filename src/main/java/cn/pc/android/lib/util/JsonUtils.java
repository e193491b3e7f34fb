/*
 * Converts JSON objects to flat maps of strings, and arrays of objects to lists of such maps.
 */
package cn.pc.android.lib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static List toList(JSONArray array) throws JSONException {
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			// Each element must be an object, or getJSONObject throws JSONException.
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Every value becomes a string through getString, so numbers and nested objects are stored as
	 * text, e.g. {"ad":1} gives {"ad"="1"}; an empty object gives an empty map.
	 */
	public static Map toMap(JSONObject json) throws JSONException {
		Iterator keys = json.keys();
		Map result = new HashMap();

		while (keys.hasNext()) {
			final String key = (String) keys.next();
			result.put(key, json.getString(key));
		}
		return result;
	}
}
