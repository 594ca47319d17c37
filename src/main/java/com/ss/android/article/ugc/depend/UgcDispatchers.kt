package com.ss.android.article.ugc.depend

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the UGC module runs its work on.
 */
interface UgcDispatchers {
    fun getIo(): CoroutineDispatcher
}
