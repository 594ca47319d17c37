/*
 * Gson-mapped settings for the video download view. The no-arg constructor sets the defaults, so
 * any key missing from the JSON keeps its default.
 */
package com.ss.android.buzz.share.settings

import com.google.gson.annotations.SerializedName

class VideoDownloadConfig {
    @SerializedName("key_share_video_download_ui_style")
    var shareVideoDownloadUIStyle: Int = 0


    @SerializedName("key_share_video_download_progress_sequence")
    var progressSequence: List<Int> = listOf(0, 10, 30)

    @SerializedName("share_video_update_duration")
    var shareVideoUpdateDuration: Int? = 10

    /** The progress view's names: the delay of its steps, and their percents. */
    fun progressIntervalMillis(): Int? = shareVideoUpdateDuration

    /**
     * Unless the JSON overrides it, this returns the default steps 0, 10, 30.
     */
    fun progressPercents(): List<Int>? = progressSequence

    companion object;
}
