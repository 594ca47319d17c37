/*
 * Carries a dynamic-feature error code as a priority statistics event, serialized under the key
 * error_code with a fixed event name.
 */
package com.ss.android.buzz.init.dynamics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.PriorityEvent

public final class DynamicFeatureErrorEvent(errorCode: Int = 0) : PriorityEvent() {
    @SerializedName("error_code")
    public var errorCode = errorCode;

    public override fun getEventName(): String? {
        return "dynamic_feature_error_event";
    }
}
