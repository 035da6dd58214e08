/*
 * Reads and writes settings in the private SharedPreferences file FILE_NAME, opened through sp on
 * every call. Writes go through apply. put uses the typed setter for strings, booleans, ints,
 * longs and floats and stores other values as Gson JSON, which the map and list getters parse back
 * from the same string key. Many methods are aliases that delegate to one another.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The app's key-value settings, kept in one SharedPreferences file. Lists and maps are stored as
 * JSON text.
 */
public class SpUtils {

    public static final String FILE_NAME = "sp_utils";

    /**
     * Every accessor opens the file through this method, so all keys share one namespace.
     */
    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float as itself and anything else as JSON.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Each boxed type goes to its own typed slot. Reading it back needs the matching getter,
        // because SharedPreferences throws ClassCastException for a key stored under another type.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Lists, maps and other objects land here as JSON text, which getMap and the getList
            // methods can read back.
            editor.putString(key, new Gson().toJson(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read that follows already sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string here, unlike getMap and the list getters, which
        // pass null as the default.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static Map<String, String> getMap(Context context, String key) {
        // With nothing stored, Gson receives null and returns null, so the caller gets null rather
        // than an empty map.
        return new Gson().fromJson(getString(context, key, null), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static void putMap(Context context, String key, Map<String, String> map) {
        putString(context, key, new Gson().toJson(map));
    }

    /** The stored list, or an empty one when nothing is stored. */
    public static List<String> getStringList(Context context, String key) {
        List<String> list = new Gson().fromJson(getString(context, key, null), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new java.util.ArrayList<>() : list;
    }

    public static void putStringList(Context context, String key, List<String> list) {
        putString(context, key, new Gson().toJson(list));
    }

    public static void putList(Context context, String key, List<String> list) {
        putStringList(context, key, list);
    }

    public static void saveList(Context context, String key, List<String> list) {
        putStringList(context, key, list);
    }

    public static List<String> getList(Context context, String key) {
        return getStringList(context, key);
    }

    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        // getParameterized builds List<cls> at run time so that Gson creates cls elements; unlike
        // getStringList, a missing key gives null.
        return new Gson().fromJson(getString(context, key, null), TypeToken.getParameterized(List.class, cls).getType());
    }
}
