package com.ss.android.network.threadpool

import kotlinx.coroutines.CoroutineDispatcher

object AppDispatchers {
    fun main(): CoroutineDispatcher = ThreadPools.main()

    fun io(): CoroutineDispatcher = ThreadPools.ioDispatcher()

    /** Network requests run on the IO dispatcher. */
    fun network(): CoroutineDispatcher = ThreadPools.ioDispatcher()

    /** Long background work, on the background pool's threads. */
    fun background(): CoroutineDispatcher = ThreadPools.getBackgroundPool()
}
