package com.ss.android.common.result

/**
 * The answer of a data request: its data, the failure, or still loading; requestType says where
 * the answer came from (cache or network).
 */
sealed class Result2<out T> {
    var requestType: RequestType = RequestType.NETWORK

    data class Success<out T>(val data: T) : Result2<T>()

    data class Failure(val exception: Throwable) : Result2<Nothing>()

    object Loading : Result2<Nothing>()
}
