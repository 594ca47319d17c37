package com.ss.android.application.article.detail

import java.util.concurrent.ConcurrentHashMap

/**
 * The image requests a page has running, by the request id the page knows them by, so that the
 * page can cancel them.
 */
object ImageRequestRegistry {
    private val requests = ConcurrentHashMap<String, () -> Unit>()

    /** Keeps a running request's cancel action under its id until it ends or is cancelled. */
    fun register(requestId: String, cancel: () -> Unit) {
        requests[requestId] = cancel
    }

    fun unregister(requestId: String) {
        requests.remove(requestId)
    }

    /** Cancels the running requests of these ids; ids of no running request are skipped. */
    fun cancelRequests(requestIds: List<String>) {
        requestIds.forEach { requests.remove(it)?.invoke() }
    }
}
