/*
 * Abstract contract for the bridge call app.setLoading, which lets a bridge caller turn a loading
 * state on or off. A subclass supplies the behaviour.
 */
package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class AppLoadingBridge {
    /**
     * The caller's "show" value is bound to the boolean toShow.
     */
    @BridgeMethodAnnotation(value = "app.setLoading", sync = "ASYNC")
    public abstract void setLoading(@BridgeContextAnnotation BridgeContext bridgeContext,
                                @BridgeParamAnnotation(value = "show") boolean toShow);
}
