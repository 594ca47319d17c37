package com.ss.android.common.result

/**
 * Where a Result2 came from.
 */
enum class RequestType {
    CACHE,
    NETWORK
}
