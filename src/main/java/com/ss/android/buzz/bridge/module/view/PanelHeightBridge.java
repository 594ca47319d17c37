/*
 * Declares view.panelHeight, through which a bridge caller reports a panel height to a subclass
 * implementation.
 */
package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class PanelHeightBridge {
    /**
     * "height" is bound to an int, unlike most parameters in these bridges, which are Strings.
     */
    @BridgeMethodAnnotation(value = "view.panelHeight", sync = "ASYNC")
    public abstract void panelHeight(@BridgeContextAnnotation BridgeContext bridgeContext
            , @BridgeParamAnnotation(value = "height") int panelHeight
    );
}
