package com.quararen.cache;

import com.quararen.ut.SpUtil;

/**
 * The app's key-value stores by id. MMKV's native libraries don't load on every host, so each
 * store is kept in a SharedPreferences file of its own.
 */
public class MMKVUtils extends SpUtil {

    private MMKVUtils(String id) {
        super("mmkv_" + id);
    }

    public static MMKVUtils getInstance(String id) {
        return new MMKVUtils(id);
    }

    public static MMKVUtils getDefaultMMKV(String id) {
        return getInstance(id);
    }
}
