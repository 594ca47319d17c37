/*
 * Holds one reward task entry read by Gson, with each field bound to the JSON key named in its
 * SerializedName annotation. Text fields start as empty strings, image and logExtra start as null,
 * and the three times start at 0. A key missing from the JSON leaves its default, but a key sent
 * as null sets null.
 */
package com.ss.android.buzz.ug.layout;

import com.ss.android.buzz.BzImage;

public final class RewardTaskInfo {

    @com.google.gson.annotations.SerializedName("title")
    public String title = "";
    @com.google.gson.annotations.SerializedName("type")
    public String type = "";
    @com.google.gson.annotations.SerializedName("sub_title")
    public String subTitle = "";
    @com.google.gson.annotations.SerializedName("link")
    public String link = "";
    @com.google.gson.annotations.SerializedName("image")
    public BzImage image;
    @com.google.gson.annotations.SerializedName("guidance_url")
    public String guidanceUrl = "";
    @com.google.gson.annotations.SerializedName("entrance_start_time")
    public long entranceStartTime;
    @com.google.gson.annotations.SerializedName("entrance_end_time")
    public long entranceEndTime;
    @com.google.gson.annotations.SerializedName("activity_start_time")
    public long activityStartTime;
    @com.google.gson.annotations.SerializedName("log_extra")
    public String logExtra;

    public final String getLink() {
        return link;
    }

    /**
     * logExtra has no initializer, so this returns null when log_extra is absent.
     */
    public final String getLogExtra() {
        return logExtra;
    }
}
