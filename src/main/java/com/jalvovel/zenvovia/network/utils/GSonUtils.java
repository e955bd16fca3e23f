/*
 * Static helpers that convert between JSON text, Gson trees and Java objects. Each call builds a
 * new default Gson, and most parsing and serializing goes through the GsonInstrumentation
 * wrappers. The opt methods read single fields with fallbacks, and the getList overloads turn JSON
 * arrays into lists.
 */
package com.jalvovel.zenvovia.network.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class GSonUtils {
    private GSonUtils() {
    }

    public static  <T> T fromJson(JsonElement json, Class<T> tClass) {
        return GsonInstrumentation.fromJson(new Gson(), json, tClass);
    }

    public static <T> ArrayList<T> getList(String json) {
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json, type);
    }

    public static <T> Map<String, T> getMap(String json) {
        Type type = new TypeToken<Map<String, T>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json, type);
    }

    public static List<Map<String, Object>> getMapList(String json) {
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), json, type);
    }

    /**
     * True only when the key is present and its value is a JSON object; a missing key, JSON null,
     * array or primitive gives false.
     */
    public static boolean hasJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            JsonElement jsonElement = jsonObject.get(key);
            if (jsonElement.isJsonObject()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Missing keys and explicit JSON null both give false; any other value goes to getAsBoolean,
     * which throws for objects.
     */
    public static boolean optBoolean(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key) || JsonNull.INSTANCE.equals(jsonObject.get(key))) {
            return false;
        } else {
            return jsonObject.get(key).getAsBoolean();
        }
    }

    /**
     * Same rule as optBoolean with 0 as the fallback, so a stored 0 and a missing key look the
     * same to callers.
     */
    public static int optInt(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key) || JsonNull.INSTANCE.equals(jsonObject.get(key))) {
            return 0;
        } else {
            return jsonObject.get(key).getAsInt();
        }
    }

    /**
     * Returns null, not an empty string, when the key is missing or JSON null.
     */
    public static String optString(JsonObject jsonObject, String key) {
        if (!jsonObject.has(key) || JsonNull.INSTANCE.equals(jsonObject.get(key))) {
            return null;
        } else {
            return jsonObject.get(key).getAsString();
        }
    }

    public static <T> T toJavaObject(String content, Class<T> tClass) {
        return GsonInstrumentation.fromJson(new Gson(), content, tClass);
    }

    public static <T> JsonArray toJsonArray(List<T> list) {
        return new Gson().toJsonTree(list, new TypeToken<List<T>>() {
        }.getType()).getAsJsonArray();
    }

    /**
     * Parses the text straight to a JsonObject tree, without mapping to any Java class.
     */
    public static JsonObject toJsonObject(String content) {
        Type type = new TypeToken<JsonObject>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), content, type);
    }

    public static JsonElement toJsonTree(Object object) {
        return new Gson().toJsonTree(object);
    }

    public static <T> T toObject(JsonElement jsonElement, Class<T> tClass) {
        return GsonInstrumentation.fromJson(new Gson(), jsonElement, tClass);
    }

    public static <T> String toStr(Object obj) {
        return GsonInstrumentation.toJson(new Gson(), obj);
    }

    public static <T> String toStr(Object src, Class<T> tClass) {
        return GsonInstrumentation.toJson(new Gson(), src, tClass);
    }

    /**
     * A missing key gives an empty list; a present key must hold an array, since getAsJsonArray
     * throws otherwise, and each element is converted to tClass with the same Gson.
     */
    public static <T> List<T> getList(JsonObject jsonObject, String key, Class<T> tClass) {
        if (jsonObject.has(key)) {
            List<T> list = new ArrayList<>();
            Gson gson = new Gson();
            for (JsonElement json : jsonObject.get(key).getAsJsonArray()) {
                list.add(GsonInstrumentation.fromJson(gson, json, tClass));
            }
            return list;
        }

        return new ArrayList<>();
    }

    /**
     * Serializes using the given Type instead of the runtime class of src.
     */
    public static String toStr(Object src, Type type) {
        return GsonInstrumentation.toJson(new Gson(), src, type);
    }

    /**
     * Null or empty text gives an empty list; otherwise the text is parsed as a JsonArray and each
     * element is converted to tClass one by one.
     */
    public static <T> ArrayList<T> getList(String json, Class<T> tClass) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        } else {
            Gson gson = new Gson();

            for (JsonElement jsonElement : GsonInstrumentation.fromJson(gson, json, JsonArray.class)) {
                list.add(GsonInstrumentation.fromJson(gson, jsonElement, tClass));
            }
            return list;
        }
    }

    /**
     * A missing key gives an empty list; otherwise the value is deserialized as a list of
     * JsonObject.
     */
    public static ArrayList<JsonObject> getList(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            return GsonInstrumentation.fromJson(new Gson(), jsonObject.get(key), type);
        }

        return new ArrayList<>();
    }

    /**
     * One Gson instance is reused for all elements; an empty array gives an empty list.
     */
    public static <T> ArrayList<T> getList(JsonArray jsonArray, Class<T> tClass) {
        ArrayList<T> list = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            list.add(GsonInstrumentation.fromJson(gson, jsonElement, tClass));
        }

        return list;
    }
}
