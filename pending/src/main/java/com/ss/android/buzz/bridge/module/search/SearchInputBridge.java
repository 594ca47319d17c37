package com.ss.android.buzz.bridge.module.search;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

public abstract class SearchInputBridge {
    /**
     * "visible" comes as a String, not a boolean, so the implementation must interpret its text.
     */
    @c(a = "search.switchInputVisible", c = "ASYNC")
    public abstract void switchInputVisible(@b_2 d bridgeContext
    , @com.bytedance.sdk.bridge.a.d(a = "visible") String mInputVisible);
}
