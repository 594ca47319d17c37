package com.ss.android.buzz.ug.layout;

import com.ss.android.buzz.BzImage;

/**
 * Gson model. String fields start empty, so a key missing from the JSON leaves them empty; image
 * and logExtra start null, and the times start at 0.
 */
public final class RewardTaskInfo {

    @com.google.gson.a.c(a = "title")
    public String title = "";
    @com.google.gson.a.c(a = "type")
    public String type = "";
    @com.google.gson.a.c(a = "sub_title")
    public String subTitle = "";
    @com.google.gson.a.c(a = "link")
    public String link = "";
    @com.google.gson.a.c(a = "image")
    public BzImage image;
    @com.google.gson.a.c(a = "guidance_url")
    public String guidanceUrl = "";
    @com.google.gson.a.c(a = "entrance_start_time")
    public long entranceStartTime;
    @com.google.gson.a.c(a = "entrance_end_time")
    public long entranceEndTime;
    @com.google.gson.a.c(a = "activity_start_time")
    public long activityStartTime;
    @com.google.gson.a.c(a = "log_extra")
    public String logExtra;

    public final String getLink() {
        return link;
    }

    public final String getLogExtra() {
        return logExtra;
    }
}
