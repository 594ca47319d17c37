/*
 * Analytics event with an empty payload; its only content is the name rd_publish_video_transcode,
 * returned to JsonAsyncEvent.
 */
package com.ss.android.article.ugc.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import org.jetbrains.annotations.NotNull;

public final class RdPublishVideoTranscodeEvent extends JsonAsyncEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "rd_publish_video_transcode";
    }
    public RdPublishVideoTranscodeEvent() {
        super();
    }
}
