/*
 * DataRepository loads data of type T from the two sources of a DataFetcher and publishes each
 * result through a LiveData. preload tries the first source, falls back to the second, and as a
 * last step calls a remote refresh. preloadParallel runs both fetches at once and publishes
 * results as they arrive, until a successful network result is saved. refreshRemoteData fetches
 * from the second source, then saves the extracted data. Two atomic flags stop each kind of load
 * from running twice at once, and a refresh is skipped while a preload holds its flag.
 */
package com.ss.android.kirby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.common.result.RequestResultUtils
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A reusable data repository that manages concurrent data fetching through the two fetch methods of a [DataFetcher].
 * This class implements various strategies like preload, refresh, and parallel data fetching.
 */
class DataRepository<T, Param>(
    private val dataSource: DataFetcher<T, Param>,
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * Only this class posts to this backing field; callers observe it through resultData.
     */
    private val _resultData = MutableLiveData<Result2<T>>()
    val resultData: LiveData<Result2<T>> = _resultData
    private val refreshing = AtomicBoolean(false)
    /**
     * Both preload methods, and refreshRemoteData, return at once while this flag is true.
     */
    private val preloading = AtomicBoolean(false)

    suspend fun preload(param: Param? = null): Unit = withContext(coroutineDispatcher) {
        // The plain get is a cheap early exit; the compareAndSet below is what lets only one of
        // two racing callers claim the flag.
        if (preloading.get()) {
            return@withContext
        }

        if (!preloading.compareAndSet(false, true)) {
            return@withContext
        }

        try {
            val firstSourceResult = dataSource.fetchFromFirstSource(param)
            if (firstSourceResult !is Result2.Failure) {
                // A first-source result is posted only when the LiveData holds no value yet, so it
                // does not replace a value already set.
                if (_resultData.value == null) {
                    _resultData.postValue(firstSourceResult)
                }
            } else {
                val secondSourceResult = dataSource.fetchFromSecondSource(param)
                if (secondSourceResult !is Result2.Failure) {
                    _resultData.postValue(secondSourceResult)
                } else {
                    // The flag is cleared first because refreshRemoteData returns without fetching
                    // while preloading is true.
                    preloading.set(false)
                    refreshRemoteData(param)
                }
            }
        } finally {
            preloading.set(false)
        }
    }

    suspend fun preloadParallel(param: Param? = null): Unit = withContext(coroutineDispatcher) {
        if (preloading.get()) {
            return@withContext
        }

        if (!preloading.compareAndSet(false, true)) {
            return@withContext
        }

        // withContext waits for its children, so this method returns only after both fetches and
        // the collection launched below have ended.
        val firstSourceDeferred = async { dataSource.fetchFromFirstSource(param) }
        val secondSourceDeferred = async { dataSource.fetchFromSecondSource(param) }
        listOf(
            flow { emit(firstSourceDeferred.await()) },
            flow { emit(secondSourceDeferred.await()) }
        ).merge()
            .onEach {
                // A non-network result is posted only on success, so a failed local result never
                // replaces data; a network result is posted whether or not it succeeds.
                if (it.requestType != RequestType.NETWORK) {
                    if (it is Result2.Success && currentCoroutineContext().isActive) {
                        _resultData.postValue(it)
                    }
                } else {
                    if (currentCoroutineContext().isActive) {
                        _resultData.postValue(it)
                    }
                    // A successful network result is saved and ends the parallel preload
                    if (it is Result2.Success) {
                        it.data?.let { data -> dataSource.saveData(data) }
                        // This cancels the children of the enclosing withContext scope, which stops
                        // whichever fetch is still pending and ends this collection.
                        this@withContext.coroutineContext.cancelChildren()
                    }
                }
            }
            .catch { preloading.set(false) }
            .onCompletion { preloading.set(false) }
            .launchIn(this)
    }


    suspend fun refreshRemoteData(param: Param? = null) {
        if (preloading.get() || refreshing.get()) {
            return
        }
        if (!refreshing.compareAndSet(false, true)) {
            return
        }
        try {
            val result = dataSource.fetchFromSecondSource(param)
            _resultData.postValue(result)
            // Only extracted data is saved; the raw result, including a failure, has already been
            // posted.
            RequestResultUtils.extractData(result)?.let { data ->
                dataSource.saveData(data)
            }
        } finally {
            refreshing.set(false)
        }
    }
}
