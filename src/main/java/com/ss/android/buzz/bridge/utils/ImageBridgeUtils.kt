package com.ss.android.buzz.bridge.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * The image loads a page started through the bridge, by the page's request id, so that the page
 * can cancel the ones it no longer needs.
 */
object ImageBridgeUtils {
    private val loads = ConcurrentHashMap<String, () -> Unit>()

    /** Keeps a load's cancel action under its id until it ends or is cancelled. */
    fun trackLoadingImage(requestId: String, cancel: () -> Unit) {
        loads[requestId] = cancel
    }

    fun untrackLoadingImage(requestId: String) {
        loads.remove(requestId)
    }

    /** Cancels the loads of these ids; ids of no running load are skipped. */
    fun cancelLoadingImages(requestIds: List<String>) {
        requestIds.forEach { loads.remove(it)?.invoke() }
    }
}
