/*
 * Pairs a bitrate entry with a network speed and a selection timestamp.
 */
package com.bytedance.i18n.android.bitrate.model

import com.ss.android.application.article.video.bitrate.BitrateInfo

data class BitRateFullInfo(val bitrate: BitrateInfo?, val networkSpeed: Long, val bitrateSelectedTimeStamp: Long) {
    /**
     * Declared outside the constructor, so the data class equals, hashCode and copy ignore it.
     */
    var selected = false
}
