/*
 * Declares feed.unblockUser, an asynchronous call for a subclass to implement. It takes the target
 * user's id and name from the "user_id" and "user_name" keys.
 */
package com.ss.android.buzz.bridge.module.feed;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class FeedUnblockBridge {
    /**
     * Both values are Strings, so the user id arrives as text and not as a number.
     */
    @BridgeMethodAnnotation(value = "feed.unblockUser", sync = "ASYNC")
    public abstract void unBlockBridge(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "user_id") String userId,
            @BridgeParamAnnotation(value = "user_name") String userName
    );
}
