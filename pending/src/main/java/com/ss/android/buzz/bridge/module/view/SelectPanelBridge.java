package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONException;

public abstract class SelectPanelBridge {
    /**
     * All five values are Strings, okTextColor included, so any color parsing is left to the
     * implementation; JSONException may propagate.
     */
    @c(a = "app.openSelectPanel", c = "ASYNC")
    public abstract void openSelectPanelDialog(@b_2 d bridgeContext,
                                               @com.bytedance.sdk.bridge.a.d(a = "options") String options,
                                               @com.bytedance.sdk.bridge.a.d(a = "lastOption") String lastOption,
                                               @com.bytedance.sdk.bridge.a.d(a = "title") String title,
                                               @com.bytedance.sdk.bridge.a.d(a = "okText") String okText,
                                               @com.bytedance.sdk.bridge.a.d(a = "okTextColor") String okTextColor
    ) throws JSONException;
}
