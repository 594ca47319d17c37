/*
 * Analytics event rd_ugc_preload_first_enter_mv with two int fields, preload_is_init and count,
 * each assigned once by the constructor.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class RdUgcPreloadFirstEnterMvEvent extends JsonAsyncEvent {
    /**
     * Kept as a plain int; any value passed in is reported unchanged.
     */
    @SerializedName("preload_is_init")
    public final int preloadIsInit;
    @SerializedName("count")
    public final int count;
    @NotNull
    @Override
    public String getEventName() {
        return "rd_ugc_preload_first_enter_mv";
    }
    public RdUgcPreloadFirstEnterMvEvent(int preloadIsInit, int count) {
        super();
        this.preloadIsInit = preloadIsInit;
        this.count = count;
    }
}
