package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class FeedSaveMediaBridge {
    /**
     * "position" is a String here, not a number; convert it before any numeric use.
     */
    @c(a = "feed.saveMedia", c = "ASYNC")
    public abstract void saveMediaBridge(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "article") String article,
            @com.bytedance.sdk.bridge.a.d(a = "position") String position
    );
}
