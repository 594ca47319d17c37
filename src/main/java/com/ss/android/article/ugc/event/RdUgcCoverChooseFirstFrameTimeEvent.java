/*
 * Analytics event rd_ugc_cover_choose_first_frame_time, holding a single long that the constructor
 * sets once.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class RdUgcCoverChooseFirstFrameTimeEvent extends JsonAsyncEvent {
    /**
     * Serialized under first_frame_duration; the field is final and public, so it cannot change
     * after construction.
     */
    @SerializedName("first_frame_duration")
    public final long firstFrameTime;
    @NotNull
    @Override
    public String getEventName() {
        return "rd_ugc_cover_choose_first_frame_time";
    }
    public RdUgcCoverChooseFirstFrameTimeEvent(long firstFrameTime) {
        super();
        this.firstFrameTime = firstFrameTime;
    }
}
