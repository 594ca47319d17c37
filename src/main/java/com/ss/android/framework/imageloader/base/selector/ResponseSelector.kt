package com.ss.android.framework.imageloader.base.selector

import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

/**
 * The body download a url list is waiting for, by the list's key: a fetcher registers its call's
 * download and awaits it; a failed try removes it before the next url is tried.
 */
object ResponseSelector {
    private val pending = ConcurrentHashMap<String, Deferred<ByteArray>>()

    @JvmStatic
    fun register(key: String, deferred: Deferred<ByteArray>) {
        pending[key] = deferred
    }

    suspend fun await(key: String): ByteArray {
        val deferred = pending[key] ?: throw IllegalStateException("no response for $key")
        val bytes = deferred.await()
        pending.remove(key, deferred)
        return bytes
    }

    @JvmStatic
    fun remove(key: String) {
        pending.remove(key)
    }
}
