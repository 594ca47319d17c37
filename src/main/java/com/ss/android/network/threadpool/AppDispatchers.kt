package com.ss.android.network.threadpool

import kotlinx.coroutines.CoroutineDispatcher

object AppDispatchers {
    fun main(): CoroutineDispatcher = ThreadPools.main()

    fun io(): CoroutineDispatcher = ThreadPools.ioDispatcher()
}
