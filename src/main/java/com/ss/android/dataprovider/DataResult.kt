package com.ss.android.dataprovider

/**
 * What a data provider's query gave: its status, the provided model (null when the query
 * failed), the failure, and whether the model came from the local cache rather than the server.
 */
class DataResult<T>(
    val status: Status,
    val response: T? = null,
    val exception: Exception? = null,
    val isFromCache: Boolean = false
) {
    enum class Status {
        SUCCESS,
        FAILED
    }
}
