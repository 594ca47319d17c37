/*
 * Declares app.openImageUploader for a subclass to implement, with the caller's status code,
 * ticket URL and frame values all passed as Strings.
 */
package com.ss.android.buzz.bridge.module.image;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * The implementation reads the "frame" value through the parameter named link. The annotation key
 * decides which value is bound, not the Java parameter name.
 */
public abstract class ImageUploaderBridge {

    /**
     * 打开图片上传
     */
    @BridgeMethodAnnotation(value = "app.openImageUploader", sync = "ASYNC")
    public abstract void openImageUploader(@BridgeContextAnnotation BridgeContext bridgeContext,
                                           @BridgeParamAnnotation(value = "status_code") String statusCode,
                                           @BridgeParamAnnotation(value = "ticket_url") String ticketUrl,
                                           @BridgeParamAnnotation(value = "frame") String link
    );

}
