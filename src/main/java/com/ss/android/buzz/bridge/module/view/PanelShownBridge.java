/*
 * Declares view.panelFullyShow, an asynchronous call that tells a subclass a panel is fully shown.
 * Only the bridge context is passed.
 */
package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class PanelShownBridge {
    @BridgeMethodAnnotation(value = "view.panelFullyShow", sync = "ASYNC")
    public abstract void panelFullyShow(@BridgeContextAnnotation BridgeContext bridgeContext
    );
}
