package com.ss.android.buzz.bridge.module.dynamics;

import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation;
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONException;

/**
 * bridge for dynamic modules
 * eg. get whether a dynamic feature is installed
 */
public abstract class DynamicsBridge {

    /**
     * check the dynamic feature is installed or not
     *
     * @param featureName dynamic feature name
     */
    @BridgeMethodAnnotation(value = "dynamics.getDynamicFeatureState", sync = "ASYNC")
    public abstract void getDynamicFeatureState(@BridgeContextAnnotation BridgeContext context
            , @BridgeParamAnnotation(value = "feature_name") String featureName)
            throws JSONException;

}
