package com.ss.android.dataprovider.cache

/**
 * Stores the raw data R fetched from the server for a key P, so a LocalFetcher can serve it later.
 */
interface CacheWriter<P, R, C> {
    fun write(key: P, context: C, source: R)
}
