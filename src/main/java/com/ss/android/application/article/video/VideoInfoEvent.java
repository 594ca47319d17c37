/*
 * Statistics event named "video_info". The Gson names map its fields to the keys stall_count,
 * video_ready_time and event_type, and the setters fill in those values.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.PriorityEvent;

public final class VideoInfoEvent extends PriorityEvent {
    @SerializedName("stall_count")
    public int stallCount;
    @SerializedName("video_ready_time")
    public double videoReadyTime;
    @SerializedName("event_type")
    public String eventType;

    @Override
    public String getEventName() {
        return "video_info";
    }

    public final void setVideoReadyTime(double videoReadyTime) {
        this.videoReadyTime = videoReadyTime;
    }

    public final void setStallCount(int stallCount) {
        this.stallCount = stallCount;
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
