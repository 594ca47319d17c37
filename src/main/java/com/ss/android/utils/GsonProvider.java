/*
 * Every getter returns the same Gson, made once with default settings when the class loads; the
 * four other names just return getDefaultGson.
 */
package com.ss.android.utils;

import com.google.gson.Gson;

/**
 * One Gson instance shared by the whole app.
 */
public class GsonProvider {
    private static final Gson DEFAULT_GSON = new Gson();

    public static Gson getDefaultGson() {
        return DEFAULT_GSON;
    }

    public static Gson getGson() {
        return getDefaultGson();
    }

    public static Gson instance() {
        return getDefaultGson();
    }

    public static Gson get() {
        return getDefaultGson();
    }

    public static Gson getInstance() {
        return getDefaultGson();
    }
}
