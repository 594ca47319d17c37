/*
 * Combines a local cache and a network call into one LiveData of Resource states. On construction
 * it emits loading and reads the cached value once. It then either keeps serving the cache as
 * success or starts a fetch. A successful fetch is saved on the disk executor, after which the
 * cache is reloaded on the main thread and emitted as success. An empty response only reloads the
 * cache, and an error emits cached values with the error message. Subclasses supply loadFromDb,
 * shouldFetch, saveCallResult and createCall on the threads their annotations name.
 */
package com.ss.android.utils.networkenhance

import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ss.android.utils.networkenhance.response.EmptyResponse
import com.ss.android.utils.networkenhance.response.ErrorResponse
import com.ss.android.utils.networkenhance.response.NetworkResource
import com.ss.android.utils.networkenhance.response.Success
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.networkenhance.valueobj.Resource

//noinspection UnnecessaryAbstractClass
abstract class NetworkBoundResource<FinalType, MiddleType> @MainThread constructor(
    private val appExecutors: AppExecutors, var extra: Any? = null) {
    private val result = MediatorLiveData<Resource<FinalType>>()

    fun getResult(): LiveData<Resource<FinalType>> {
        return result
    }

    init {
        // Setting value directly needs the main thread, so other threads post the loading state
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            result.value = Resource.loading<FinalType>(null)
        } else {
            result.postValue(Resource.loading<FinalType>(null))
        }
        val local = loadFromDb()
        result.addSource(local) {
            // The first cached value only decides whether to fetch; removing the source makes this
            // decision run once.
            result.removeSource(local)
            if (shouldFetch(it)) {
                observeSource(local)
            } else {
                result.addSource(local) { newData ->
                    setValue(Resource.success(newData))
                }
            }
        }
    }

    protected open fun extractBody(response: Success<MiddleType>): MiddleType{
        return response.body
    }

    private fun observeSource(source: LiveData<FinalType>) {
        val call = createCall()

        // While the call is pending, cache updates are emitted as loading with the cached data.
        result.addSource(source) { newData ->
            setValue(Resource.loading(newData))
        }
        result.addSource(call) { response ->
            result.removeSource(call)
            // Both sources are removed on the first response, so cache emissions stop producing
            // loading states and the call is handled once.
            result.removeSource(source)

            if (response is Success) {
                appExecutors.diskIO().execute {
                    saveCallResult(extractBody(response))
                    appExecutors.mainThread().execute {
                        // Reads back from the cache after saving, so success carries what
                        // loadFromDb returns.
                        result.addSource(loadFromDb()) { data ->
                            setValue(Resource.success(data))
                        }
                    }
                }
            } else if (response is EmptyResponse) {
                appExecutors.mainThread().execute {
                    result.addSource(loadFromDb()) { data ->
                        setValue(Resource.success(data))
                    }
                }
            } else if (response is ErrorResponse) {
                onFetchFailed()
                result.addSource(source) {
                    setValue(Resource.error((response as ErrorResponse<*>).errorMessage, it))
                }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<FinalType>) {
        // Skips a value equal to the current one, so observers get no repeat notification.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    protected open fun onFetchFailed() {
    }

    @MainThread
    protected abstract fun loadFromDb(): LiveData<FinalType>

    @MainThread
    protected abstract fun shouldFetch(data: FinalType?): Boolean

    @WorkerThread
    protected abstract fun saveCallResult(item: MiddleType)

    @MainThread
    protected abstract fun createCall(): LiveData<NetworkResource<MiddleType>>
}
