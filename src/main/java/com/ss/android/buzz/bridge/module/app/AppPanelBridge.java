/*
 * Declares one asynchronous bridge call, app.updatePanelData, for a subclass to implement; it
 * receives only the bridge context and no parameters.
 */
package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class AppPanelBridge {
    @BridgeMethodAnnotation(value = "app.updatePanelData", sync = "ASYNC")
    public abstract void updatePanelData(@BridgeContextAnnotation BridgeContext bridgeContext);
}
