/*
 * Stores values in one private preferences file, either in typed slots chosen from the value's
 * runtime type or as Java-serialized objects encoded as Base64 text. The methods that take no
 * Context use the application context kept by init, so init must run before them; otherwise
 * sp(null) throws a NullPointerException. Every write uses apply, which updates the in-memory copy
 * at once and writes to disk in the background.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 描述：SharedPreferences存取；不带Context的方法使用BaseActivity创建时记下的应用Context
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "loper7_base";
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept instead of the passed one, so no activity is held after
        // it is destroyed.
        appContext = context.getApplicationContext();
    }

    /**
     * Every method goes through this one file name, so keys from all callers share a single
     * namespace.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型写入
     */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp(appContext).edit();
        // Only Boolean, Integer, Long and Float get their own typed slot; any other value is
        // stored as its toString text. For example, setParam("n", 2.5) stores "2.5", so reading it
        // back needs a String default: getParam("n", 0f) would hit a string slot and throw
        // ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes to putString as null, which removes the key rather than storing an
            // empty string.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = sp(appContext);
        // The type of the default decides which getter runs, so it must match the type used when
        // writing; reading a key stored with another type throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, reads a string; a non-string default such as 2.5 is
        // first turned into "2.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void saveString(String key, String value) {
        sp(appContext).edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, never null.
        return sp(appContext).getString(key, "");
    }

    /**
     * 序列化对象后以Base64保存
     */
    public static void saveObject(Context context, String key, Object object) {
        try {
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws, the error is only logged, and any earlier value under the key is left in
            // place.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered data into bytes before they are read out.
            out.close();
            // Base64 turns the binary stream into text that a string preference can hold.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static Object readObject(Context context, String key) {
        String value = sp(context).getString(key, null);
        // A missing key returns null without any attempt to decode.
        if (value == null) {
            return null;
        }
        try {
            // Decoding mirrors saveObject, using Base64.DEFAULT and Java serialization; a value
            // written some other way, or a class that has changed incompatibly, makes this throw.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            // Every failure is logged and reported as null, so callers cannot tell a corrupt entry
            // from a missing one.
            Logger.e(e.getMessage());
            return null;
        }
    }

    public static void clearData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
