/*
 * Copies an org.json tree into plain Java maps and lists. jsonToMap and jsonToList each walk one
 * level and pass every value to toJava, which calls back into them for nested objects and arrays,
 * so the copy goes depth-first.
 */
package io.drew.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONUtil {

    /**
     * Turns a JSON object into a map, nested objects into maps and arrays into lists. JSON null
     * becomes null. A null object gives an empty map.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                map.put(key, toJava(json.get(key)));
            } catch (JSONException e) {
                // A failed read still keeps the key in the map, mapped to null.
                map.put(key, null);
            }
        }
        return map;
    }

    public static List<Object> jsonToList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // opt gives null instead of throwing, so the list always has as many entries as the
            // array.
            list.add(toJava(array.opt(i)));
        }
        return list;
    }

    private static Object toJava(Object value) {
        // JSONObject.NULL is a sentinel object, not Java null, so both are checked.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonToList((JSONArray) value);
        }
        // Strings, numbers and booleans pass through unchanged.
        return value;
    }
}
