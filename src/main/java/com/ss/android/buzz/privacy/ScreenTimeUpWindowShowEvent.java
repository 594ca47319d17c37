/*
 * Analytics event named screen_time_up_window_show, carrying the time limit under time_limit,
 * which is 0 when unset.
 */
package com.ss.android.buzz.privacy;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ScreenTimeUpWindowShowEvent extends JsonAsyncEvent {
    @SerializedName("time_limit")
    public int timeLimit;

    @Override
    public String getEventName() {
        return "screen_time_up_window_show";
    }

    public final void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
