package com.ss.android.article.ugc.util.throttle

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Lets a request for a key go out again only once the timeout has passed since the last one.
 */
class RequestThrottle<KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timeoutMs = timeUnit.toMillis(timeout.toLong())
    private val lastFetched = HashMap<KEY, Long>()

    /**
     * True (and the time noted) when the key was never fetched or its last fetch is older than
     * the timeout.
     */
    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastFetched[key]
        if (last == null || now - last > timeoutMs) {
            lastFetched[key] = now
            return true
        }
        return false
    }

    /**
     * Forgets the key's last fetch, so the next request goes out.
     */
    @Synchronized
    fun reset(key: KEY) {
        lastFetched.remove(key)
    }
}
