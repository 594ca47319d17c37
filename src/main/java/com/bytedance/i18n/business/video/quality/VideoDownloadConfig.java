/*
 * Gson model holding the video download quality string read from the i18n_video_download_quality
 * key.
 */
package com.bytedance.i18n.business.video.quality;

import com.google.gson.annotations.SerializedName;

public final class VideoDownloadConfig {
    @SerializedName("i18n_video_download_quality")
    public String videoQuality;

    public final String getVideoQuality() {
        return this.videoQuality;
    }
}
