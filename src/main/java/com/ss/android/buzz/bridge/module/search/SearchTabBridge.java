/*
 * Declares search.switchTab for a subclass to implement; the caller names the target tab with the
 * "search_tab" key.
 */
package com.ss.android.buzz.bridge.module.search;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class SearchTabBridge {
    /**
     * The tab name is passed as a raw String, and nothing here checks it against known tabs.
     */
    @BridgeMethodAnnotation(value = "search.switchTab", sync = "ASYNC")
    public abstract void switchTabModuleBridge(@BridgeContextAnnotation BridgeContext bridgeContext
    , @BridgeParamAnnotation(value = "search_tab") String mTabName);
}
