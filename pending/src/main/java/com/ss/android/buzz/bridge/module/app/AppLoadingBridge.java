package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class AppLoadingBridge {
    /**
     * "show" arrives as a boolean, unlike "visible" in SearchInputBridge, which is a String.
     */
    @c(a = "app.setLoading", c = "ASYNC")
    public abstract void setLoading(@b_2 d bridgeContext,
                                @com.bytedance.sdk.bridge.a.d(a = "show") boolean toShow);
}
