// Stand-in for the maker's SDK class GsonUtil: JSON to and from objects with Gson (null when the text does not parse).
package com.gogotown.app.sdk.tool;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T toDomain(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
