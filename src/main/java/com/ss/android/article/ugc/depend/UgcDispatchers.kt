package com.ss.android.article.ugc.depend

import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the UGC module runs its work on.
 */
interface UgcDispatchers {
    fun getIo(): CoroutineDispatcher

    /** [getIo] under the publish list's name. */
    fun io(): CoroutineDispatcher = getIo()

    /** The main thread, where the publish list's LiveData are set. */
    fun main(): CoroutineDispatcher = ThreadPools.mainDispatcher()
}
