/*
 * Implements ShareStateListener without keeping any state: every setter has an empty body, and
 * every getter builds a new default config object on each call. As a result, values passed to the
 * setters never show up in later reads.
 */
package com.ss.android.buzz.shareconfig

import com.ss.android.buzz.share.settings.ShareGuideBackConfig
import com.ss.android.buzz.share.settings.ShareSettings
import com.ss.android.buzz.share.settings.VideoDownloadConfig
import com.ss.android.buzz.share.settings.WPlanState

class ShareConfigImpl : ShareStateListener {
    override fun setShareCount(count: Int) {
    }

    override fun setShareTime(currentTime: Long) {
    }

    override fun setShareResult(shareSettings: ShareSettings) {
    }

    override fun setShareLimit(limit: Int) {
    }

    override fun setShareDeadline(deadline: Long) {
    }

    /**
     * Each call returns a new instance, so two calls never return the same object, and changes
     * made to one result are not seen by the next caller.
     */
    override fun getShareChannel(): ShareGuideBackConfig {
        return ShareGuideBackConfig()
    }

    override fun getShareOptions(): VideoDownloadConfig {
        return VideoDownloadConfig()
    }

    override fun getShareSource(): WPlanState {
        return WPlanState()
    }
}
