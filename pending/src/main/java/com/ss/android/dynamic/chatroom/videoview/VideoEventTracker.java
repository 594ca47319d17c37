/*
 * Sends play-start and play-end tracking events for a video, paired through startTime.
 * reportPlayStart stamps the current time; reportPlayEnd sends the elapsed milliseconds and resets
 * startTime to -1. Every id field in an event is null when the model is null.
 */
package com.ss.android.dynamic.chatroom.videoview;

import com.ss.android.buzz.event.BuzzEventSenderKt;
import com.ss.android.football.model.PureVideoEventModel;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * 视频埋点辅助工具
 *
 */
public final class VideoEventTracker {
    public long startTime;
    public final PureVideoEventModel model;

    public final void reportPlayStart() {
        startTime = System.currentTimeMillis();
        BuzzEventSenderKt.send((JsonAsyncEvent) (new VideoPlayStartEvent(model != null ? model.getGroupId() : null, model != null ? model.getCategoryName() : null, model != null ? model.getEnterFrom() : null, model != null ? model.getMatchId() : null, model != null ? model.getPosition() : null, model != null ? model.getVideoId() : null)));
    }

    public final void reportPlayEnd(Integer playType) {
        long duration;
        // -1 marks no running play, so an end without a start reports 0; a start at 1000 ms and an
        // end at 4500 ms reports 3500.
        if (startTime == -1L) {
            duration = 0L;
        } else {
            duration = System.currentTimeMillis() - startTime;
        }

        startTime = -1L;
        BuzzEventSenderKt.send((JsonAsyncEvent) (new VideoPlayEndEvent(model != null ? model.getGroupId() : null, model != null ? model.getCategoryName() : null, model != null ? model.getEnterFrom() : null, model != null ? model.getMatchId() : null, model != null ? model.getPosition() : null, model != null ? model.getVideoId() : null, Long.valueOf(duration), playType)));
    }

    public VideoEventTracker(PureVideoEventModel model) {
        this.model = model;
        startTime = -1L;
    }
}
