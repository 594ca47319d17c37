/*
 * Analytics event publish_add_cover_done_click, carrying the publish type and the chosen frame
 * time as JSON fields named by SerializedName.
 */
package com.ss.android.article.ugc.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishAddCoverDoneClickEvent extends JsonAsyncEvent {
    /**
     * Gson writes this under publish_type; the constructor accepts null here.
     */
    @SerializedName("publish_type")
    @Nullable
    public final String publishype;
    @SerializedName("frame_time")
    public final long frameTime;
    @NotNull
    @Override
    public String getEventName() {
        return "publish_add_cover_done_click";
    }
    public PublishAddCoverDoneClickEvent(@Nullable String publishype, long frameTime) {
        super();
        this.publishype = publishype;
        this.frameTime = frameTime;
    }
}
