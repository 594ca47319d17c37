package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class AppPanelBridge {
    /**
     * Declares no named values; only the context parameter is passed in.
     */
    @c(a = "app.updatePanelData", c = "ASYNC")
    public abstract void updatePanelData(@b_2 d bridgeContext);
}
