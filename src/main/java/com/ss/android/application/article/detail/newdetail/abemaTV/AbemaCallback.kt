package com.ss.android.application.article.detail.newdetail.abemaTV

import android.content.Intent

/**
 * What the Abema page's title bar, bridge and web view client ask of the page.
 */
interface AbemaCallback {
    fun launchIntent(intent: Intent)

    fun onClose()

    fun hideLoading()

    fun onShare()
}
