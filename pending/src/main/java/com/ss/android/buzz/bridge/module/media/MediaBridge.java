package com.ss.android.buzz.bridge.module.media;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONException;

public abstract class MediaBridge {
    /**
     * "isRepostArticle" and "index" arrive as Strings; parse index before using it as a position.
     */
    @c(a = "media.openImageViewer", c = "ASYNC")
    public abstract void openImageViewer(@b_2 d bridgeContext
            , @com.bytedance.sdk.bridge.a.d(a = "article") String article
            , @com.bytedance.sdk.bridge.a.d(a = "isRepostArticle") String isRepostArticle
            , @com.bytedance.sdk.bridge.a.d(a = "index") String index
    );

    /**
     * All four values are Strings; nothing in this declaration converts them.
     */
    @c(a = "media.openImmersive", c = "ASYNC")
    public abstract void openImmersive(@b_2 d bridgeContext
            , @com.bytedance.sdk.bridge.a.d(a = "article") String article
            , @com.bytedance.sdk.bridge.a.d(a = "enter_from") String enterFrom
            , @com.bytedance.sdk.bridge.a.d(a = "channel_id") String channelId
            , @com.bytedance.sdk.bridge.a.d(a = "channel_name") String channelName
    );

    /**
     * The only media method declaring JSONException, so an implementation may let it propagate.
     */
    @c(a = "media.cancelLoadingImage", c = "ASYNC")
    public abstract void cancelLoadingImage(@b_2 d bridgeContext,
                                            @com.bytedance.sdk.bridge.a.d(a = "url_list") String urlList
    ) throws JSONException;

}
