/*
 * Declares app.openSelectPanel for a subclass to implement. The options, the last chosen option,
 * the title, the confirm text and its colour are all passed as Strings.
 */
package com.ss.android.buzz.bridge.module.view;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONException;

/**
 * The call is registered under the app namespace even though the class sits in the view package.
 */
public abstract class SelectPanelBridge {
    /**
     * Declaring JSONException lets an implementation propagate errors raised while parsing these
     * String values.
     */
    @BridgeMethodAnnotation(value = "app.openSelectPanel", sync = "ASYNC")
    public abstract void openSelectPanelDialog(@BridgeContextAnnotation BridgeContext bridgeContext,
                                               @BridgeParamAnnotation(value = "options") String options,
                                               @BridgeParamAnnotation(value = "lastOption") String lastOption,
                                               @BridgeParamAnnotation(value = "title") String title,
                                               @BridgeParamAnnotation(value = "okText") String okText,
                                               @BridgeParamAnnotation(value = "okTextColor") String okTextColor
    ) throws JSONException;
}
