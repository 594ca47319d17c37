package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

import com.bytedance.i18n.helo.protobuf2.stream.Item;
import com.google.gson.JsonObject;

/**
 * One cached stream cell of LocalCacheDao: stored as the parsed protobuf item, or as its raw JSON
 * when the stream came as JSON.
 */
public class CacheEntity {
    private final Item item;
    private final JsonObject json;

    public CacheEntity(Item item, JsonObject json) {
        this.item = item;
        this.json = json;
    }

    public Item getItem() {
        return item;
    }

    public JsonObject getJson() {
        return json;
    }

    public Item toItem() {
        return item;
    }

    public JsonObject toJson() {
        return json;
    }
}
