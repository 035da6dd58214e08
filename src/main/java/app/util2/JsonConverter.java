package app.util2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.blankj.utilcode.util.LogUtils;

public class JsonConverter {

    // Recursively convert JSONArray to List
    public static Object toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) return list;

        for (int i = 0; i < array.length(); i++) {
            try {
                Object value = array.opt(i); // Use opt instead of get
                if (value != null) { // Skip null values
                    if (value instanceof JSONObject) {
                        list.add(toMap((JSONObject) value));
                    } else if (value instanceof JSONArray) {
                        list.add(toList((JSONArray) value));
                    } else {
                        list.add(value);
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Error processing array item at index " + i + " - " + e.getMessage());
            }
        }
        return list;
    }

    // Recursively convert JSONObject to Map
    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) return map;

        Iterator<String> keys = object.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = object.opt(key); // Use opt instead of get

                if (value == null) continue; // Skip null values

                if (value instanceof JSONObject) {
                    map.put(key, toMap((JSONObject) value)); // Recursively convert nested JSONObjects
                } else if (value instanceof JSONArray) {
                    map.put(key, toList((JSONArray) value)); // Recursively convert nested JSONArrays
                } else {
                    map.put(key, value); // Otherwise, just put the value in the map
                }
            } catch (Exception e) {
                LogUtils.e("Error processing key: " + key + " - " + e.getMessage());
            }
        }
        return map;
    }
}
