/*
 * Turns a JSONObject into nested HashMaps and ArrayLists by walking every key and converting each
 * value recursively; JSON null becomes Java null.
 */
package com.tellalor.flutter.whale_base_kit.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON to the maps and lists a method channel carries.
 */
public class JsonToMap {

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        // A HashMap, so the key order of the JSON is not kept.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    /**
     * Example: {"a":[1,{"b":null}]} becomes a map with a → [1, {b → null}].
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        // Strings, numbers and booleans pass through unchanged.
        return value;
    }
}
