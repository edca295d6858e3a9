/*
 * Wraps one shared Gson instance for mapping between objects and JSON text. toList reads a JSON
 * array with org.json and maps each element with Gson.
 */
package com.cyritia.yunqi_t.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Gson 解析工具: 字段名即 json 的 key
 */
public class Json {

    /**
     * One instance is shared by every method here.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 数组转列表, 不是数组(包括 null)时抛出 JSONException
     */
    public static <T> ArrayList<T> toList(String json, Class<T> clazz) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into JSON text and parsed again by Gson into the target
            // class.
            list.add(gson.fromJson(array.get(i).toString(), clazz));
        }
        return list;
    }

    public static <T> ArrayList<T> toList(JsonElement json, Class<T> clazz) throws JSONException {
        // String.valueOf turns a null element into the text "null" before parsing.
        return toList(String.valueOf(json), clazz);
    }
}
