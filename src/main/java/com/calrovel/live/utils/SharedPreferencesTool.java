/*
 * Static reads and writes on a named private SharedPreferences file, opened by name on each call.
 */
package com.calrovel.live.utils;

import android.content.Context;

/** Values in the app's preference files, by file name and key. */
public class SharedPreferencesTool {

    public static String getString(Context context, String name, String key) {
        // A missing key yields an empty string, not null as SPreferencesTool.getString gives.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        // apply writes to disk in the background, while the new value is readable at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
