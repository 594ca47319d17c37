/*
 * Declares view.rotate for a subclass to implement, passing the caller's "sensor" value as a
 * String.
 */
package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class RotateBridge {
    /**
     * The key "sensor" binds to the parameter named rotate, so renaming the Java parameter leaves
     * the key callers use unchanged.
     */
    @BridgeMethodAnnotation(value = "view.rotate", sync = "ASYNC")
    public abstract void rotateMethod(@BridgeContextAnnotation BridgeContext bridgeContext
            , @BridgeParamAnnotation(value = "sensor") String rotate
    );
}
