package com.ss.android.common.result

/**
 * The answer of a data request: its data, the failure, or still loading; requestType says where
 * the answer came from (cache or network).
 */
sealed class Result2<out T> {
    @set:JvmName("putRequestType")
    var requestType: RequestType = RequestType.NETWORK

    fun setRequestType(type: RequestType) {
        requestType = type
    }

    data class Success<out T>(val data: T) : Result2<T>() {
        val value: T
            get() = data
    }

    data class Failure(val exception: Throwable) : Result2<Nothing>()

    object Loading : Result2<Nothing>()
}
