/*
 * Analytics event rd_ugc_cover_choose_all_frames_time, carrying one duration value.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class RdUgcCoverChooseAllFramesTimeEvent extends JsonAsyncEvent {
    /**
     * The Java field is named firstFrameTime, but Gson writes it as first_frame_duration, the same
     * key the first-frame event uses.
     */
    @SerializedName("first_frame_duration")
    public final long firstFrameTime;
    @NotNull
    @Override
    public String getEventName() {
        return "rd_ugc_cover_choose_all_frames_time";
    }
    public RdUgcCoverChooseAllFramesTimeEvent(long firstFrameTime) {
        super();
        this.firstFrameTime = firstFrameTime;
    }
}
