/*
 * Declares three asynchronous media bridge calls for a subclass to implement: opening an image
 * viewer, opening an immersive view, and cancelling image loads. Every parameter arrives as a
 * String, so any conversion is left to the implementation.
 */
package com.ss.android.buzz.bridge.module.media;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONException;

public abstract class MediaBridge {
    /**
     * isRepostArticle and index are Strings rather than a boolean and an int. An implementation
     * must convert them and decide what to do with values that do not parse.
     */
    @BridgeMethodAnnotation(value = "media.openImageViewer", sync = "ASYNC")
    public abstract void openImageViewer(@BridgeContextAnnotation BridgeContext bridgeContext
            , @BridgeParamAnnotation(value = "article") String article
            , @BridgeParamAnnotation(value = "isRepostArticle") String isRepostArticle
            , @BridgeParamAnnotation(value = "index") String index
    );

    @BridgeMethodAnnotation(value = "media.openImmersive", sync = "ASYNC")
    public abstract void openImmersive(@BridgeContextAnnotation BridgeContext bridgeContext
            , @BridgeParamAnnotation(value = "article") String article
            , @BridgeParamAnnotation(value = "enter_from") String enterFrom
            , @BridgeParamAnnotation(value = "channel_id") String channelId
            , @BridgeParamAnnotation(value = "channel_name") String channelName
    );

    /**
     * url_list arrives as a single String. The declared JSONException lets an implementation
     * propagate errors from parsing it.
     */
    @BridgeMethodAnnotation(value = "media.cancelLoadingImage", sync = "ASYNC")
    public abstract void cancelLoadingImage(@BridgeContextAnnotation BridgeContext bridgeContext,
                                            @BridgeParamAnnotation(value = "url_list") String urlList
    ) throws JSONException;

}
