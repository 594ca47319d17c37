package com.ss.android.buzz.feed.json;

import com.google.gson.f;

public final class GsonHolder {

    /**
     * Static and reassignable, so every reader sees the latest assignment.
     */
    public static f gson;

    public static final GsonHolder INSTANCE = new GsonHolder();

    public final f getGson() {
        return gson;
    }
}
