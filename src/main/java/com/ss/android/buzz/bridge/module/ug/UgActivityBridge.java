/*
 * Declares the single asynchronous call ug.enterActivity for a subclass to implement. The caller's
 * "business" value arrives as a String, and the method returns nothing.
 */
package com.ss.android.buzz.bridge.module.ug;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class UgActivityBridge {

    /**
     * ug enter activity for the given business
     */
    @BridgeMethodAnnotation(value = "ug.enterActivity", sync = "ASYNC")
    public abstract void enterActivity(@BridgeContextAnnotation BridgeContext bridgeContext, @BridgeParamAnnotation(value = "business") String business);
}
