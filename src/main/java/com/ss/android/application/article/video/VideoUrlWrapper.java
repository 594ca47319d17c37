/*
 * Gson-mapped response holding the list of bitrate URL entries from url_list and a status string.
 */
package com.ss.android.application.article.video;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.bitrate.BitrateModel;

import java.util.List;

public class VideoUrlWrapper {
    @SerializedName("url_list")
    public List<BitrateModel> mVideoUrls;

    @SerializedName("status")
    public String mStatus;

}
