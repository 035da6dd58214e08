package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppContextHolder;

/**
 * Small key-value store (live orders, consents, cached address, micro-app versions) in its own
 * SharedPreferences file.
 */
public class LiveOrderStore {

    public final SharedPreferences sp = AppContextHolder.getContext()
            .getSharedPreferences("live_order_store", Context.MODE_PRIVATE);

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getVersion(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setVersion(String key, int version) {
        sp.edit().putInt(key, version).apply();
    }

    public boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }
}
