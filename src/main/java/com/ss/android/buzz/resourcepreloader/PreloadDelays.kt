package com.ss.android.buzz.resourcepreloader

import java.util.concurrent.TimeUnit

/**
 * The preload config gives its delays and intervals in seconds; the preloader waits in
 * milliseconds.
 */
object PreloadDelays {
    fun toMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)
}
