package com.ss.android.dataprovider.provider

import com.ss.android.dataprovider.fetcher.LocalFetcher
import com.ss.android.dataprovider.fetcher.RemoteFetcher

/**
 * A data source that serves the raw data through the remote and local fetchers of the provider
 * it is built into (DataProviderBuilder hands them over).
 */
abstract class FetcherDataProvider<P, R, C : BaseRequestConfig> : DataProvider<P, R, R, C> {
    var remoteFetcher: RemoteFetcher<P, R, C>? = null

    var localFetcher: LocalFetcher<P, R, C>? = null
}
