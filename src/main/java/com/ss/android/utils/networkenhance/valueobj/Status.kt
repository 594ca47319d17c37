package com.ss.android.utils.networkenhance.valueobj

/**
 * Where a loaded resource is: loading, loaded, or failed.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
