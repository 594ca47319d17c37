package com.ss.android.buzz.bridge.module.share;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class ShareBridge {

    /**
     * Uses the "app." prefix, while the other three methods here use "share.".
     */
    @c(a = "app.share2Whatsapp", c = "ASYNC")
    public abstract void share2Whatsapp(@b_2 d bridgeContext,
                                        @com.bytedance.sdk.bridge.a.d(a = "share_params") String shareParams);

    /**
     * "article", "action_type" and "position" all arrive as Strings.
     */
    @c(a = "share.shareForArticle", c = "ASYNC")
    public abstract void shareForArticle(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "article") String article,
            @com.bytedance.sdk.bridge.a.d(a = "action_type") String actionType,
            @com.bytedance.sdk.bridge.a.d(a = "position") String position
    );

    @c(a = "share.share2WhatsappForArticle", c = "ASYNC")
    public abstract void share2WhatsappForArticle(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "article") String article,
            @com.bytedance.sdk.bridge.a.d(a = "position") String position
    );

    /**
     * "Pannel" appears in both the annotation string and the method name; renaming one does not
     * change the other.
     */
    @c(a = "share.openSharePannel", c = "ASYNC")
    public abstract void openSharePannel(
            @b_2 d bridgeContext,
            @com.bytedance.sdk.bridge.a.d(a = "article") String article,
            @com.bytedance.sdk.bridge.a.d(a = "position") String position
    );

}
