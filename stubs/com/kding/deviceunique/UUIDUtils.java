/*
 * Stand-in for the device-id SDK, which no registry serves: a random id made once and kept in the
 * app's preferences.
 */
package com.kding.deviceunique;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UUIDUtils {
    private static final UUIDUtils instance = new UUIDUtils();

    public static UUIDUtils getInstance() {
        return instance;
    }

    public synchronized String go(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_unique", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
