package com.ss.android.buzz.bridge.module.browser;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class BrowserBridge {

    /**
     * "url" is a plain String; any parsing or checking is left to the implementation.
     */
    @c(a = "app.openBrowser", c = "ASYNC")
    public abstract void openBrowser(@b_2 d context, @com.bytedance.sdk.bridge.a.d(a = "url") String url);

}
