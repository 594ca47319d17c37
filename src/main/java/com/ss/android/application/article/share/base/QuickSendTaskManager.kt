package com.ss.android.application.article.share.base

/**
 * The share platform a post was last sent to, by the share panel's platform id.
 */
interface QuickSendTaskManager {
    fun getLastPlatform(): Int
}
