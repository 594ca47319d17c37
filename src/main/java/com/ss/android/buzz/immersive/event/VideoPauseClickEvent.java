/*
 * Analytics event with no extra fields, reported under the name rd_video_pause_click.
 */
package com.ss.android.buzz.immersive.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class VideoPauseClickEvent extends JsonAsyncEvent {

    @Override
    public String getEventName() {
        return "rd_video_pause_click";
    }
}
