package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class FeedUnblockBridge {
    /**
     * The Java names unBlockBridge, userId and userName can change without affecting the
     * annotation strings.
     */
    @c(a = "feed.unblockUser", c = "ASYNC")
    public abstract void unBlockBridge(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "user_id") String userId,
            @com.bytedance.sdk.bridge.a.d(a = "user_name") String userName
    );
}
