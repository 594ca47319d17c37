package com.ss.android.share

/**
 * Told when a share starts and how it ended.
 */
interface ShareListener {
    fun onShareStart(summary: IShareSummary)

    fun onShareFinish(summary: IShareSummary, success: Boolean)
}
