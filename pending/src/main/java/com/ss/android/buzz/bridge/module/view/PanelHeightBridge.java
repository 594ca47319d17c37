package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class PanelHeightBridge {
    /**
     * "height" is an int, the only numeric parameter in these bridges.
     */
    @c(a = "view.panelHeight", c = "ASYNC")
    public abstract void panelHeight(@b_2 d bridgeContext
            , @com.bytedance.sdk.bridge.a.d(a = "height") int panelHeight
    );
}
