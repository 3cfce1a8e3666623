/*
 * Wraps one shared Gson instance for JSON conversion.
 */
package com.loper7.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 描述：Json转换
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Json数组转为Map列表
     */
    public static List<Map<String, Object>> objGetList(String json) {
        // TypeToken keeps the generic list type at runtime. Gson parses untyped numbers as Double,
        // so {"id":1} yields 1.0.
        return GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
    }
}
