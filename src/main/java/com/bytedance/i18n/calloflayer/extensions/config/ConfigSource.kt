package com.bytedance.i18n.calloflayer.extensions.config

/**
 * A layer's business rule. delayShowInterval (ms after the first launch), launchLimit (launches
 * before the first show), maxShowCount, refreshLaunchInterval (launches between shows) and
 * refreshTimeInterval (ms between shows) gate the layer queue; intervalSeconds (the config's
 * show_stay_time) is the wait, in seconds, between two sign-in guides.
 */
class ConfigSource(
    val delayShowInterval: Long?,
    val refreshTimeInterval: Long?,
    val refreshLaunchInterval: Int?,
    val maxShowCount: Int?,
    val launchLimit: Int?,
    val intervalSeconds: Long?
) {
    /** refreshTimeInterval under the name the edit-profile guide reads it by. */
    val interval: Long?
        get() = refreshTimeInterval
}
