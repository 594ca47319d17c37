package com.ss.android.dataprovider.fetcher

/**
 * Reads the stored raw data R for a key P, null when nothing is stored.
 */
interface LocalFetcher<P, R, C> {
    fun fetch(key: P, config: C): R?
}
