/*
 * Collects untyped parts through chained setters, each of which returns the builder, and build
 * casts them to the caller's type parameters without checks, so a mismatched part fails only when
 * a query uses it. The built provider's query launches in the caller's context and switches to the
 * thread pool for the observers and loading. It then runs onResult back in that context. Loading
 * asks fetchRemote for raw data and falls back to the local fetcher on any exception. Intercepting
 * and transforming run inside a second try, so their failures become a FAILED result.
 */
package com.ss.android.dataprovider.provider

import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.cache.CacheWriter
import com.ss.android.dataprovider.fetcher.LocalFetcher
import com.ss.android.dataprovider.fetcher.RemoteFetcher
import com.ss.android.dataprovider.interceptor.Interceptor
import com.ss.android.dataprovider.interceptor.RequestInterceptor
import com.ss.android.dataprovider.transform.DataTransformer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Assembles a DataProvider: the raw data comes from the data source (another provider) when one
 * is set (a FetcherDataProvider gets the remote and local fetchers to serve it with), else from
 * the local fetcher first under "strategy_default_0" (as FeedDataProvider serves it) and then the
 * remote fetcher, whose data the cache writer stores; when that fails the local fetcher's stored
 * data is used (from cache); the
 * interceptor sees the raw data before the transformer turns it into the model. Fetching and
 * transforming run on the thread pool; the observers see each request and its result.
 */
class DataProviderBuilder {
    private var remoteFetcher: RemoteFetcher<*, *, *>? = null
    private var localFetcher: LocalFetcher<*, *, *>? = null
    private var cacheWriter: CacheWriter<*, *, *>? = null
    private var interceptor: RequestInterceptor<*, *, *>? = null
    private var dataSource: DataProvider<*, *, *, *>? = null
    private var transformer: DataTransformer<*, *, *, *>? = null
    /**
     * The IO dispatcher is the default because fetchers block; setThreadPool replaces it.
     */
    private var threadPool: CoroutineDispatcher = Dispatchers.IO
    private var observers: List<Interceptor> = emptyList()

    fun setDataFetcher(fetcher: RemoteFetcher<*, *, *>?) = apply { remoteFetcher = fetcher }

    fun setLocalDataFetcher(fetcher: LocalFetcher<*, *, *>?) = apply { localFetcher = fetcher }

    fun setCacheWriter(writer: CacheWriter<*, *, *>?) = apply { cacheWriter = writer }

    fun setInterceptor(interceptor: RequestInterceptor<*, *, *>?) = apply { this.interceptor = interceptor }

    fun setDataSource(provider: DataProvider<*, *, *, *>?) = apply { dataSource = provider }

    fun setStreamTransformer(transformer: DataTransformer<*, *, *, *>?) = apply { this.transformer = transformer }

    fun setThreadPool(pool: CoroutineDispatcher) = apply { threadPool = pool }

    /**
     * Copies the list, so later changes to the caller's list do not reach the built provider.
     */
    fun setObservers(observers: List<Interceptor>) = apply { this.observers = ArrayList(observers) }

    @Suppress("UNCHECKED_CAST")
    fun <P, R, T, C : BaseRequestConfig> build(): DataProvider<P, R, T, C> {
        (dataSource as? FetcherDataProvider<P, R, C>)?.let {
            it.remoteFetcher = remoteFetcher as RemoteFetcher<P, R, C>?
            it.localFetcher = localFetcher as LocalFetcher<P, R, C>?
        }
        return DefaultProvider(
            remoteFetcher as RemoteFetcher<P, R, C>?,
            localFetcher as LocalFetcher<P, R, C>?,
            cacheWriter as CacheWriter<P, R, C>?,
            dataSource as DataProvider<P, Any?, R, C>?,
            interceptor as RequestInterceptor<P, R, C>?,
            transformer as DataTransformer<P, R, T, C>?,
            threadPool,
            observers
        )
    }

    private class DefaultProvider<P, R, T, C : BaseRequestConfig>(
        private val remoteFetcher: RemoteFetcher<P, R, C>?,
        private val localFetcher: LocalFetcher<P, R, C>?,
        private val cacheWriter: CacheWriter<P, R, C>?,
        private val dataSource: DataProvider<P, Any?, R, C>?,
        private val interceptor: RequestInterceptor<P, R, C>?,
        private val transformer: DataTransformer<P, R, T, C>?,
        private val threadPool: CoroutineDispatcher,
        private val observers: List<Interceptor>
    ) : DataProvider<P, R, T, C> {

        override fun query(key: P, config: C, coroutineContext: CoroutineContext, onResult: suspend DataResult<T>.() -> Unit) {
            // The caller's context decides where onResult runs; withContext moves only the
            // observers and load onto the pool.
            CoroutineScope(coroutineContext).launch {
                val result = withContext(threadPool) {
                    observers.forEach { it.onRequest(key, config) }
                    // Observers get the result before onResult does, still on the pool thread.
                    load(key, config).also { result -> observers.forEach { it.onResult(key, config, result) } }
                }
                result.onResult()
            }
        }

        @Suppress("UNCHECKED_CAST")
        private suspend fun load(key: P, config: C): DataResult<T> {
            var fromCache = false
            // A missing fetcher or a null response is turned into an exception, so it reaches the
            // same local fallback as a network failure.
            val raw: R = try {
                val fetched = fetchRemote(key, config) ?: throw IllegalStateException("no data fetcher")
                fromCache = fetched.isFromCache
                fetched.response ?: throw IllegalStateException("no data")
            } catch (e: Exception) {
                // If the local fetcher is absent, returns null or throws, the remote exception is
                // reported as FAILED. Otherwise the stored data is used and marked as coming from
                // cache.
                val local = try {
                    localFetcher?.fetch(key, config)
                } catch (le: Exception) {
                    null
                } ?: return DataResult(DataResult.Status.FAILED, exception = e)
                fromCache = true
                local
            }
            return try {
                val intercepted = interceptor?.intercept(key, config, raw) ?: raw
                // An interceptor that returns null falls back to the raw data. Without a
                // transformer, or when it returns null, the data is cast to T without checks.
                val model = transformer?.transform(key, intercepted, config) ?: intercepted as T
                DataResult(DataResult.Status.SUCCESS, model, isFromCache = fromCache)
            } catch (e: Exception) {
                DataResult(DataResult.Status.FAILED, exception = e, isFromCache = fromCache)
            }
        }

        /**
         * The raw data from the data source (with whether it came from its cache), else from the
         * remote fetcher; null when neither is set.
         */
        private suspend fun fetchRemote(key: P, config: C): DataResult<R>? {
            val source = dataSource
            if (source != null) {
                var sourceResult: DataResult<R>? = null
                val job = kotlinx.coroutines.CompletableDeferred<Unit>()
                // The callback stores the result before it completes the deferred, so once await
                // resumes, sourceResult is set and the non-null assertion holds.
                source.query(key, config, kotlin.coroutines.EmptyCoroutineContext) {
                    sourceResult = this
                    job.complete(Unit)
                }
                job.await()
                val result = sourceResult!!
                // A source result that carries an exception rethrows it, which sends load to the
                // local fallback.
                result.exception?.let { throw it }
                return result
            }
            // Under this strategy, stored data is served without a network call when it exists;
            // otherwise the remote fetch follows.
            if (config.requestStrategy == "strategy_default_0") {
                localFetcher?.fetch(key, config)?.let { return DataResult(DataResult.Status.SUCCESS, it, isFromCache = true) }
            }
            return remoteFetcher?.let { fetcher ->
                val raw = fetcher.fetch(key, config)
                // Only remote data is written to cache, and the write happens before the data is
                // returned. A write that throws aborts the fetch and leads load to the local
                // fallback.
                cacheWriter?.write(key, config, raw)
                DataResult(DataResult.Status.SUCCESS, raw)
            }
        }
    }
}
