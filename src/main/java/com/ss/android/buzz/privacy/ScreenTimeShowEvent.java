/*
 * Analytics event named screen_time_management_show, carrying only the screen-time status under
 * screen_time_status.
 */
package com.ss.android.buzz.privacy;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ScreenTimeShowEvent extends JsonAsyncEvent {
    @SerializedName("screen_time_status")
    public String screenTimeStatus;

    @Override
    public String getEventName() {
        return "screen_time_management_show";
    }

    public final void setScreenTimeStatus(String screenTimeStatus) {
        this.screenTimeStatus = screenTimeStatus;
    }
}
