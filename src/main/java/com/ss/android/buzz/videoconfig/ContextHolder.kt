package com.ss.android.buzz.videoconfig

/**
 * The video pages' shared playback switches: whether a playing video's controls hide by
 * themselves a while after they were shown (on unless switched off).
 */
object ContextHolder {
    @Volatile
    var autoHideToolbar: Boolean = true

    fun isAutoHideToolbarEnabled(): Boolean = autoHideToolbar
}
