package com.ss.android.buzz.bridge.module.image;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

/**
 * The third parameter is named link but annotated "frame"; renaming the parameter leaves the
 * annotation string unchanged.
 */
public abstract class ImageUploaderBridge {

    /**
     * 打开图片上传
     */
    @c(a = "app.openImageUploader", c = "ASYNC")
    public abstract void openImageUploader(@b_2 d bridgeContext,
                                           @com.bytedance.sdk.bridge.a.d(a = "status_code") String statusCode,
                                           @com.bytedance.sdk.bridge.a.d(a = "ticket_url") String ticketUrl,
                                           @com.bytedance.sdk.bridge.a.d(a = "frame") String link
    );

}
