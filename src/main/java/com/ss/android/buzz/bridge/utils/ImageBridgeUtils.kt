package com.ss.android.buzz.bridge.utils

import com.ss.android.application.article.detail.ImageRequestRegistry

/**
 * The image loads a page started through the bridge, by the page's request id: the page's image
 * requests under another name (ImageRequestRegistry).
 */
object ImageBridgeUtils {
    /** Cancels the loads of these ids; ids of no running load are skipped. */
    fun cancelLoadingImages(requestIds: List<String>) {
        ImageRequestRegistry.cancelRequests(requestIds)
    }
}
