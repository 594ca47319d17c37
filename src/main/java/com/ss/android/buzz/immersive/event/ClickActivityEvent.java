/*
 * Analytics event named rd_immersive_activity_click, carrying where the activity was closed from.
 */
package com.ss.android.buzz.immersive.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ClickActivityEvent extends JsonAsyncEvent {

    /**
     * Serialized by Gson under close_from; setCloseFrom writes this same field.
     */
    @SerializedName("close_from")
    public String closeFrom;

    public final void setCloseFrom(String value) {
        closeFrom = value;
    }

    @Override
    public String getEventName() {
        return "rd_immersive_activity_click";
    }
}
