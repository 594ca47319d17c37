package com.ss.android.buzz.bridge.module.dynamics;

import com.bytedance.sdk.bridge.a.b_2;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.model.d;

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
    @c(a = "dynamics.getDynamicFeatureState", c = "ASYNC")
    public abstract void getDynamicFeatureState(@b_2 d context
            , @com.bytedance.sdk.bridge.a.d(a = "feature_name") String featureName)
            throws JSONException;

}
