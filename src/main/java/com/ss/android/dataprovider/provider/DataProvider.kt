package com.ss.android.dataprovider.provider

import com.ss.android.dataprovider.DataResult
import kotlin.coroutines.CoroutineContext

/**
 * Provides the model T for a key P: fetches the raw data R under request config C and transforms
 * it; the query's DataResult is handed to onResult, in the provider's coroutine.
 */
interface DataProvider<P, R, T, C : BaseRequestConfig> {
    fun query(key: P, config: C, coroutineContext: CoroutineContext, onResult: suspend DataResult<T>.() -> Unit)
}
