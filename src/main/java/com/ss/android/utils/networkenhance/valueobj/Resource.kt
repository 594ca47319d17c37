package com.ss.android.utils.networkenhance.valueobj

/**
 * A value being loaded: its status, the data known so far, and on failure its message and cause.
 */
data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val exception: Exception? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T?): Resource<T> =
            Resource(Status.ERROR, data, msg, Exception(msg ?: "unknown_error"))

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
