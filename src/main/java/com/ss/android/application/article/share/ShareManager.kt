package com.ss.android.application.article.share

import com.ss.android.share.IShareSummary

/**
 * Holds the share in progress: ShareProxyActivity prepares each summary here before it starts,
 * and a share app that comes back to the proxy finds it here.
 */
class ShareManager private constructor() {
    companion object {
        private val INSTANCE = ShareManager()

        fun getInstance(): ShareManager = INSTANCE
    }

    var currentSummary: IShareSummary? = null
        private set

    fun prepareSummary(summary: IShareSummary): IShareSummary {
        currentSummary = summary
        return summary
    }
}
