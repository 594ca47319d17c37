package com.ss.android.application.article.video.bitrate

/**
 * What a play chose when its bitrate could be lowered automatically; the value goes into the
 * stall summary event.
 */
enum class BitRateAutoDegradeChoice(val value: Int) {
    DEFAULT(0),
    INELIGIBLE(1),
    IMMEDIATELY(2)
}
