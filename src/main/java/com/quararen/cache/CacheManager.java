package com.quararen.cache;

/** The app-wide cache store. */
public class CacheManager {
    private static MMKVUtils store;

    public static void init(MMKVUtils mmkv) {
        store = mmkv;
    }
}
