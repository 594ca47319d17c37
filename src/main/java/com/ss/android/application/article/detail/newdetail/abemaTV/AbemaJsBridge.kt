package com.ss.android.application.article.detail.newdetail.abemaTV

import android.net.Uri

/**
 * The Abema page's own schema calls: "bytedance://close" closes the page and "bytedance://share"
 * opens its share panel.
 */
class AbemaJsBridge(private val callback: AbemaCallback) {
    fun handleUri(uri: Uri): Boolean {
        if (uri.scheme != "bytedance") {
            return false
        }
        when (uri.host) {
            "close" -> callback.onClose()
            "share" -> callback.onShare()
            else -> return false
        }
        return true
    }
}
