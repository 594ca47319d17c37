package com.bytedance.i18n.lynx.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * How loading a Lynx page went: its name, whether it succeeded and how long it took in
 * milliseconds.
 */
public class LynxPageLoadEvent extends JsonAsyncEvent {
    @SerializedName("page_name")
    public String pageName;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("duration")
    public Long duration;

    @Override
    public String getEventName() {
        return "lynx_page_load";
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
