/*
 * Analytics event named rd_hit_data_preload that carries an int preload value and a URL; the
 * SerializedName annotations fix their JSON keys as preload and url.
 */
package com.bytedance.i18n.business.requestpreloader.web.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class HitPreloadEvent extends JsonAsyncEvent {
    @SerializedName("preload")
    public int hitPreload;
    @SerializedName("url")
    public String url;

    public HitPreloadEvent(int hitPreload, String url) {
        this.hitPreload = hitPreload;
        this.url = url;
    }

    @Override // com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
    public String getEventName() {
        return "rd_hit_data_preload";
    }
}
