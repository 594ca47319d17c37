/*
 * Gson model for one preload entry: a URL, a trigger string, and start and end long values read
 * from start_at and end_at. trigger has no getter and is read directly.
 */
package com.bytedance.i18n.business.requestpreloader.web.model;

import com.google.gson.annotations.SerializedName;

public final class PreloadInfo {
    @SerializedName("end_at")
    public long endAt;
    @SerializedName("start_at")
    public long startAt;
    @SerializedName("trigger")
    public String trigger;
    @SerializedName("url")
    public String url;

    public final long getStartAt() {
        return this.startAt;
    }

    public final long getEndAt() {
        return this.endAt;
    }

    public final String getUrl() {
        return this.url;
    }
}
