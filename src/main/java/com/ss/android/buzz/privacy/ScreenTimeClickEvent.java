/*
 * Analytics event named screen_time_management_click. Its setters fill three fields, which are
 * serialized under their annotated names. If timeLimit is never set, it is sent as 0.
 */
package com.ss.android.buzz.privacy;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public final class ScreenTimeClickEvent extends JsonAsyncEvent {
    @SerializedName("click_content")
    public String clickContent;
    @SerializedName("screen_time_status")
    public String screenTimeStatus;
    @SerializedName("time_limit")
    public int timeLimit;

    @Override
    public String getEventName() {
        return "screen_time_management_click";
    }

    public final void setClickContent(String clickContent) {
        this.clickContent = clickContent;
    }

    public final void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public final void setScreenTimeStatus(String screenTimeStatus) {
        this.screenTimeStatus = screenTimeStatus;
    }
}
