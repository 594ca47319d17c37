/*
 * Maps integer video status codes to enum values; fromStatus returns null for null or any code
 * other than 0 or 1.
 */
package com.ss.android.buzz.feed.data

enum class VideoStatus(val status: Int) {

    /**
     * 视频转码中
     */
    VIDEO_PROCESSING(0),

    /**
     * 正常 应该可播放
     */
    VIDEO_NORMAL(1);

    companion object {

        fun fromStatus(status: Int?): VideoStatus? = when (status) {
            1 -> VIDEO_NORMAL
            0 -> VIDEO_PROCESSING
            else -> null
        }
    }
}
