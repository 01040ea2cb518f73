package com.norravia.sdkcall.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norravia.sdkcall.App;

/**
 * The SDK's preference store, backed by the application's SharedPreferences.
 */
public class SPUtils {
    private static final String FILE_NAME = "norravia_sdk";

    private SharedPreferences sp() {
        return App.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * String, Integer, Long, Float and Boolean are kept under their own type; anything else as its
     * text. A null value removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value, read as the type of the default, or the default when the key is absent.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
