package com.calrovel.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preference values by key; getString is null for a key never stored. */
public class SPreferencesTool {
    private static final SPreferencesTool INSTANCE = new SPreferencesTool();

    public static SPreferencesTool getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
