/*
 * Declares feed.saveMedia for a subclass to implement; the caller's "article" and "position"
 * values both arrive as Strings.
 */
package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class FeedSaveMediaBridge {
    /**
     * position is a String rather than a number, so an implementation that turns it into an index
     * must handle text that does not parse.
     */
    @BridgeMethodAnnotation(value = "feed.saveMedia", sync = "ASYNC")
    public abstract void saveMediaBridge(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "article") String article,
            @BridgeParamAnnotation(value = "position") String position
    );
}
