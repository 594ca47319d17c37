package com.ss.android.buzz.util

/**
 * Guides shown over the bottom tabs.
 */
object TabGuideManager {
    // The code shows no tab guide, so there is nothing to release.
    fun release() {
    }
}
