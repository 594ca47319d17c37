package com.ss.android.dataprovider.transform

/**
 * Turns a provider's raw result R, fetched with params P, into the model T, under config C.
 */
interface DataTransformer<P, R, T, C> {
    fun transform(key: P, source: R, context: C): T
}
