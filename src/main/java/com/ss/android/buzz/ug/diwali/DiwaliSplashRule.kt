package com.ss.android.buzz.ug.diwali

import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig

/**
 * The Diwali splash's own layer rule, used until the remote layer config gives one. The splash is
 * already limited to its time windows and to one show per session (DiwaliSplashManager), so it
 * skips the queue's global show interval and show count; it shows on the dialog's own paths.
 */
internal class DiwaliSplashRule : CallOfLayerConfig {
    override fun isForceShow(): Boolean = true

    override fun isIgnoreMaxShowNumber(): Boolean = true

    override fun isShowPathsReverse(): Boolean = false

    override fun getShowPaths(): List<String> = emptyList()

    override fun getPriority(): Int = 231
}
