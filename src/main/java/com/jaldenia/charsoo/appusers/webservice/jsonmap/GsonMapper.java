/*
 * Holds one lazily created default Gson instance and wraps it for JSON conversion. string and
 * object print any exception and return null instead of throwing, while objectOrThrow lets the
 * exception through; GsonRequest relies on that to turn a parse failure into a ParseError.
 */
package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson mapper
 */

public final class GsonMapper {

    static Gson gson;
    public static Gson get() {

        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    public static String string(Object object) {
        String str = null;
        try {
            get().toJson(object);
            str = get().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static <T> T objectOrThrow(final String json, Class<T> aClass) {
        return get().fromJson(json, aClass);
    }
    public static <T> T object(final String json, Class<T> aClass) {
        T t = null;
        try {
            t = objectOrThrow(json, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
