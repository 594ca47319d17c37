/*
 * Analytics event named "landing_page_load_finish". Gson serializes its five public fields under
 * the keys path, page, type, duration and host, and the setters assign those fields directly.
 */
package com.ss.android.buzz.webmonitor;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.PriorityEvent;

public final class LandingPageLoadEvent extends PriorityEvent {

    @SerializedName("path")
    public String path;

    @SerializedName("page")
    public String page;

    @SerializedName("type")
    public String type;

    /**
     * A boxed Long, so an unset duration stays null rather than 0.
     */
    @SerializedName("duration")
    public Long duration;

    @SerializedName("host")
    public String host;

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    /**
     * The name is constant, whatever the field values are.
     */
    @Override
    public String getEventName() {
        return "landing_page_load_finish";
    }
}
