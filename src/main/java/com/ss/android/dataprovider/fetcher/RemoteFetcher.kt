package com.ss.android.dataprovider.fetcher

/**
 * Fetches the raw data R for a key P from the server, under config C (blocking: providers call it
 * on their thread pool).
 */
interface RemoteFetcher<P, R, C> {
    fun fetch(key: P, config: C): R
}
