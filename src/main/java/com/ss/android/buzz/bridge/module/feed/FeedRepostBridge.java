/*
 * Declares feed.repost for a subclass to implement. The caller's "article" value arrives as a raw
 * String, so any parsing into an article object happens in the implementation.
 */
package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class FeedRepostBridge {
    @BridgeMethodAnnotation(value = "feed.repost", sync = "ASYNC")
    public abstract void repostBridge(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "article") String article
    );
}
