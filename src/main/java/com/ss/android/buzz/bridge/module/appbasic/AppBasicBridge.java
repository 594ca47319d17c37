/*
 * Groups three asynchronous app-level bridge calls for a subclass to implement: reporting app
 * information, updating the app version, and handling a page conflict. None takes anything beyond
 * the bridge context.
 */
package com.ss.android.buzz.bridge.module.appbasic;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONException;

/**
 * app基础功能桥接
 * 获取App信息、更新App版本、处理页面冲突
 */
public abstract class AppBasicBridge {

    /**
     * Of the three calls, only this one declares JSONException, so an implementation may let it
     * propagate.
     */
    @BridgeMethodAnnotation(value = "app.getAppInfo", sync = "ASYNC")
    public abstract void getAppInfo(@BridgeContextAnnotation BridgeContext bridgeContext) throws JSONException;

    @BridgeMethodAnnotation(value = "app.updateAppVersion", sync = "ASYNC")
    public abstract void updateAppVersion(@BridgeContextAnnotation BridgeContext bridgeContext);

    /**
     * The bridge name is app.dealWithPageConflict, while the Java method is dealWithConflict.
     */
    @BridgeMethodAnnotation(value = "app.dealWithPageConflict", sync = "ASYNC")
    public abstract void dealWithConflict(@BridgeContextAnnotation BridgeContext bridgeContext);

}
