/*
 * Wraps one shared Gson instance to turn JSON text into objects and back. It also decodes raw API
 * bodies through Base64Codec and strips the surrounding quotes from string payloads. JsonBuilder
 * assembles flat JSON objects with chained put calls that each return the builder.
 */
package com.android.ohzb.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * JSON 转换工具类（Gson），以及接口返回内容的解码
 */
public class JsonUtils {

    /**
     * Shared by all calls; a Gson instance can be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Parses the JSON into an object of the class; returns null for null, empty or malformed
     * input.
     */
    public static <T> T fromJson2(Class<T> clazz, String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Only JsonParseException is caught, and the log message names the target class.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils.logException("json parse failed for " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String toJson2(Object object) {
        return gson.toJson(object);
    }

    /**
     * Decodes a raw API body, which is Base64Codec-encoded text.
     */
    public static String decodeJsonString(String body) {
        return Base64Codec.decode(body);
    }

    /**
     * Removes the pair of double quotes a JSON string value carries around the payload:
     * {@code "…"} becomes {@code …}. Text without both quotes is returned unchanged.
     */
    public static String stripJsonQuotes(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.length() >= 2 && trimmed.charAt(0) == '"'
                && trimmed.charAt(trimmed.length() - 1) == '"') {
            // Surrounding whitespace goes with the quotes: '  "abc" ' gives abc. The inner text,
            // escapes included, is left as it is.
            return trimmed.substring(1, trimmed.length() - 1);
        }
        // When no quotes are removed, the original text is returned with its whitespace, not the
        // trimmed copy.
        return text;
    }

    /**
     * Builds a flat JSON object key by key.
     */
    public static class JsonBuilder {
        /**
         * Each builder owns one JsonObject; putting the same key again replaces the earlier value.
         */
        private final JsonObject json = new JsonObject();

        public JsonBuilder putString(String key, String value) {
            json.addProperty(key, value);
            return this;
        }

        /**
         * Stores the number as a string value.
         */
        public JsonBuilder putString(String key, int value) {
            json.addProperty(key, String.valueOf(value));
            return this;
        }

        public JsonBuilder putInt(String key, int value) {
            json.addProperty(key, value);
            return this;
        }

        /**
         * Stores the decimal text as a number; text that is not an integer is stored as 0.
         */
        public JsonBuilder putInt(String key, String value) {
            int number = 0;
            if (value != null) {
                try {
                    // Whitespace is trimmed first, so " 42 " gives 42. "4.2" or "abc" logs a
                    // warning and gives 0, and null gives 0 with no warning.
                    number = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    LogUtils.logWarn("not an integer for " + key + ": " + value);
                }
            }
            json.addProperty(key, number);
            return this;
        }

        /**
         * The live object is returned, so puts made after this call still change it.
         */
        public JsonObject getJson() {
            return json;
        }
    }
}
