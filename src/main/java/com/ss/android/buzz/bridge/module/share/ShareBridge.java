/*
 * Declares four asynchronous share bridge calls for a subclass to implement. The three under the
 * share namespace take an article String and a position. app.share2Whatsapp instead takes a single
 * share_params String.
 */
package com.ss.android.buzz.bridge.module.share;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class ShareBridge {

    /**
     * The whole share configuration arrives in one "share_params" String, and its structure is
     * agreed between the caller and the implementation.
     */
    @BridgeMethodAnnotation(value = "app.share2Whatsapp", sync = "ASYNC")
    public abstract void share2Whatsapp(@BridgeContextAnnotation BridgeContext bridgeContext,
                                        @BridgeParamAnnotation(value = "share_params") String shareParams);

    /**
     * Of the share calls, only this one also carries an "action_type" String alongside article and
     * position.
     */
    @BridgeMethodAnnotation(value = "share.shareForArticle", sync = "ASYNC")
    public abstract void shareForArticle(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "article") String article,
            @BridgeParamAnnotation(value = "action_type") String actionType,
            @BridgeParamAnnotation(value = "position") String position
    );

    @BridgeMethodAnnotation(value = "share.share2WhatsappForArticle", sync = "ASYNC")
    public abstract void share2WhatsappForArticle(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "article") String article,
            @BridgeParamAnnotation(value = "position") String position
    );

    /**
     * The bridge name spells Pannel with a double n, and callers must use that exact spelling to
     * reach this method.
     */
    @BridgeMethodAnnotation(value = "share.openSharePannel", sync = "ASYNC")
    public abstract void openSharePannel(
            @BridgeContextAnnotation BridgeContext bridgeContext,
            @BridgeParamAnnotation(value = "article") String article,
            @BridgeParamAnnotation(value = "position") String position
    );

}
