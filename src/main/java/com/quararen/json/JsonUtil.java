package com.quararen.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
