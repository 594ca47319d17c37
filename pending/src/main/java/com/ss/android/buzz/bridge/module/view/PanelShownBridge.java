package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class PanelShownBridge {
    /**
     * Takes only the context parameter; no named values are declared.
     */
    @c(a = "view.panelFullyShow", c = "ASYNC")
    public abstract void panelFullyShow(@b_2 d bridgeContext
    );
}
