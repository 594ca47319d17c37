package com.ss.android.buzz.webmonitor;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.PriorityEvent;

public final class LandingPageLoadEvent extends PriorityEvent {

    /**
     * The SerializedName values are the JSON keys, so renaming a field keeps its key.
     */
    @SerializedName("path")
    public String path;

    @SerializedName("page")
    public String page;

    @SerializedName("type")
    public String type;

    /**
     * Boxed Long, so duration can stay unset as null.
     */
    @SerializedName("duration")
    public Long duration;

    @SerializedName("host")
    public String host;

    public final void setPath(String str) {
        this.path = str;
    }

    public final void setPage(String str) {
        this.page = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setDuration(Long l) {
        this.duration = l;
    }

    public final void setHost(String str) {
        this.host = str;
    }

    @Override
    public String getEventName() {
        return "landing_page_load_finish";
    }
}
