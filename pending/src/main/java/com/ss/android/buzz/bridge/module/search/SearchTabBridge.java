package com.ss.android.buzz.bridge.module.search;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class SearchTabBridge {
    /**
     * The parameter is named mTabName but annotated "search_tab"; renaming it leaves that string
     * unchanged.
     */
    @c(a = "search.switchTab", c = "ASYNC")
    public abstract void switchTabModuleBridge(@b_2 d bridgeContext
    , @com.bytedance.sdk.bridge.a.d(a = "search_tab") String mTabName);
}
