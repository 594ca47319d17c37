package com.ss.android.buzz.section.share

/**
 * Whether the share guide waits for a video download: a finished download then shares the video
 * (ShareGuideEvent), a failed or cancelled one ends the wait.
 */
object ShareGuideManager {
    @Volatile
    private var showing = false

    fun isShowing(): Boolean = showing

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
