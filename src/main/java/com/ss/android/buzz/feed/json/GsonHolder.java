/*
 * Shares one static JsonArray through INSTANCE.getGson(). The array is null until something
 * assigns it.
 */
package com.ss.android.buzz.feed.json;

import com.google.gson.JsonArray;

public final class GsonHolder {

    public static JsonArray gson;

    public static final GsonHolder INSTANCE = new GsonHolder();

    public final JsonArray getGson() {
        return gson;
    }
}
