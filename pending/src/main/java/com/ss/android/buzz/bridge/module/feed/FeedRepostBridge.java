package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class FeedRepostBridge {
    /**
     * "article" arrives as a String, so any structured content must be parsed by the
     * implementation.
     */
    @c(a = "feed.repost", c = "ASYNC")
    public abstract void repostBridge(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "article") String article
    );
}
