/*
 * Wraps a one-shot Gson deserialization so bad JSON comes back as null instead of an exception.
 */
package com.elrerel.app.utils.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    /**
     * JSON 转成对象，解析不了时返回 null。
     */
    public static <T> T parseGson(String json, Class<T> cls) {
        try {
            // fromJson returns null for null or empty input, and a type mismatch such as text for
            // an int field throws JsonSyntaxException, a subclass of JsonParseException, so that
            // also becomes null.
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
