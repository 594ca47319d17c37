/*
 * Gson-mapped fallback data for a video: its id, a numeric degrade type and a backup URL.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;

public class VideoDegradeInfo {
    @SerializedName("id")
    public String mVid;

    @SerializedName("type")
    public int mDegradeType;

    @SerializedName("url")
    public String mBackUrl;
}
