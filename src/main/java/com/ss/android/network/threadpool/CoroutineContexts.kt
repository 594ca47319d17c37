package com.ss.android.network.threadpool

import kotlin.coroutines.CoroutineContext

/** The main and IO dispatchers of ThreadPools, as coroutine contexts. */
object CoroutineContexts {
    fun main(): CoroutineContext = ThreadPools.mainDispatcher()

    fun io(): CoroutineContext = ThreadPools.ioDispatcher
}
