package com.ss.android.buzz.section.interactionbar.helper

/**
 * When the like guide shows on a video: enabled, at triggerTime ms before its end (or in the first
 * second of a shorter one), and with onlyOnce at most once a post.
 */
object LikeGuideHelper {
    class Config(private val enabled: Boolean, private val triggerTime: Long, private val onlyOnce: Boolean) {
        fun isEnabled(): Boolean = enabled

        fun getTriggerTime(): Long = triggerTime

        fun isOnlyOnce(): Boolean = onlyOnce
    }

    private val config = Config(true, 5000L, true)
    private val shown = HashSet<Long>()

    @JvmStatic
    fun getConfig(): Config = config

    // Asked right before the guide is shown: false the first time for a post, which then counts as shown.
    @JvmStatic
    @Synchronized
    fun hasShown(groupId: Long): Boolean = !shown.add(groupId)
}
