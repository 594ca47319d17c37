/*
 * Declares app.openSetting, which takes only the bridge context and is a subclass's to implement;
 * it is the one call across these bridges marked SYNC rather than ASYNC.
 */
package com.ss.android.buzz.bridge.module.app;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

public abstract class AppSettingBridge {
    @BridgeMethodAnnotation(value = "app.openSetting", sync = "SYNC")
    public abstract void openSettingPage(@BridgeContextAnnotation BridgeContext bridgeContext);
}
