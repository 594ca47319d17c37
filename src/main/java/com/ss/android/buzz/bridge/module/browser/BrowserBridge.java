/*
 * Declares app.openBrowser, an asynchronous bridge call that passes the caller's "url" value to a
 * subclass implementation as a String.
 */
package com.ss.android.buzz.bridge.module.browser;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class BrowserBridge {

    /**
     * No check is made on url here; any validation belongs to the implementing subclass.
     */
    @BridgeMethodAnnotation(value = "app.openBrowser", sync = "ASYNC")
    public abstract void openBrowser(@BridgeContextAnnotation BridgeContext context, @BridgeParamAnnotation(value = "url") String url);

}
