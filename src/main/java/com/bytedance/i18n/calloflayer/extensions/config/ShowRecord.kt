package com.bytedance.i18n.calloflayer.extensions.config

/**
 * How often a layer has been shown, when last (ms) and at which launch count.
 */
class ShowRecord(
    val showCount: Int = 0,
    val showTime: Long = 0L,
    val launchCount: Int = 0
)
