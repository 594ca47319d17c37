package com.ss.android.buzz.feed.json;

import com.google.gson.JsonElement;

public final class GsonHolder {

    /**
     * Static and reassignable, so every reader sees the latest assignment.
     */
    public static JsonElement gson;

    public static final GsonHolder INSTANCE = new GsonHolder();

    public final JsonElement getGson() {
        return gson;
    }
}
