/*
 * Stores and reads values in one private preferences file, choosing the typed call from the
 * runtime class of the value.
 */
package cn.net.eldatia.zjt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型存取SharedPreferences
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, including Double and null, is saved in its String form, so null is
            // stored as the text null.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes asynchronously, so a failed disk write is not reported to the caller.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is none of the types above and not a String or null throws
        // ClassCastException. So does reading a key that was saved under another type.
        return sp.getString(key, (String) defaultValue);
    }
}
