package com.ss.android.application.app.core.config

import com.ss.android.application.app.core.AppSettings

/**
 * The app-config part of the last server settings: the thread and stability switches the system
 * optimizer and the stack leak checker read. Until settings arrive, everything is off.
 */
object AppConfig {
    @Volatile
    private var threadConfig: AppSettings.ThreadOptimizeConfig? = null

    @Volatile
    private var stabilityConfig: AppSettings.StabilityOptimizeConfig? = null

    @JvmStatic
    fun apply(settings: AppSettings) {
        threadConfig = settings.mThreadOpConfig
        stabilityConfig = settings.mStabilityOptConfig
    }

    /**
     * Android Q's fd sanitizer is made fatal when the fd tracker is switched on.
     */
    fun isQFdsanEnabled(): Boolean = stabilityConfig?.enableFdTracker ?: false

    /**
     * Whether the inflater's safe hash map is switched on.
     */
    @JvmStatic
    fun getInflaterConfig(): Boolean = stabilityConfig?.enablSafeMapInflater ?: false

    val isStackLeakEnabled: Boolean
        get() = threadConfig?.enableStackLeakCheck ?: false

    /**
     * How many leaked threads make a report.
     */
    fun leakCheckInterval(): Int = threadConfig?.leakThreadThreshold ?: 0

    /**
     * Minutes between two checks.
     */
    fun leakCheckFactor(): Int = threadConfig?.leakThreadCheckIntervalMin ?: 0
}
