/*
 * Each getInstance call wraps a new object around the named private file; AppCache.init must have
 * run first, or the constructor gets a null context.
 */
package com.quararen.ut;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name.
 */
public class SpUtil {
    private final SharedPreferences sp;

    protected SpUtil(String name) {
        sp = AppCache.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(name);
    }

    public static SpUtil getDefaultSp(String name) {
        return getInstance(name);
    }

    /**
     * apply writes to disk in the background, and a read right after already sees the new value.
     */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
