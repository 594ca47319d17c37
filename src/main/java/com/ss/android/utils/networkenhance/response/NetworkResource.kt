package com.ss.android.utils.networkenhance.response

/**
 * The answer of a network call: a body, nothing, or an error.
 */
sealed class NetworkResource<T>

class Success<T>(val body: T) : NetworkResource<T>()

class EmptyResponse<T> : NetworkResource<T>()

class ErrorResponse<T>(val error: Throwable) : NetworkResource<T>() {
    val errorMessage: String
        get() = error.message ?: error.javaClass.simpleName
}
