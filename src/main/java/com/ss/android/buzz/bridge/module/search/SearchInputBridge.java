/*
 * Declares search.switchInputVisible, through which a bridge caller changes the search input's
 * visibility via a subclass implementation.
 */
package com.ss.android.buzz.bridge.module.search;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class SearchInputBridge {
    /**
     * "visible" arrives as a String, not a boolean, so the implementation decides which texts
     * count as visible.
     */
    @BridgeMethodAnnotation(value = "search.switchInputVisible", sync = "ASYNC")
    public abstract void switchInputVisible(@BridgeContextAnnotation BridgeContext bridgeContext
    , @BridgeParamAnnotation(value = "visible") String mInputVisible);
}
