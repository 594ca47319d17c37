package com.bytedance.i18n.lynx.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * The outcome of one Lynx initialisation: sent under the name it is given, with whether it
 * succeeded and how long it took in milliseconds.
 */
public class LynxInitEvent extends JsonAsyncEvent {
    private transient String eventName;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("duration")
    public Long duration;

    @Override
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
