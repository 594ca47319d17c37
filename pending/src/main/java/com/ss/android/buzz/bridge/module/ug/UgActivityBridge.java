package com.ss.android.buzz.bridge.module.ug;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

/**
 * The method shares the name enterActivity with ProfileBridge, but the annotation strings differ.
 */
public abstract class UgActivityBridge {

    /**
     * ug enter activity for the given business
     */
    @c(a = "ug.enterActivity", c = "ASYNC")
    public abstract void enterActivity(@b_2 d bridgeContext, @com.bytedance.sdk.bridge.a.d(a = "business") String business);
}
