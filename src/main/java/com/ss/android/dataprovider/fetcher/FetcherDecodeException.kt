package com.ss.android.dataprovider.fetcher

/**
 * A fetcher got an answer it could not decode (for example a protobuf body that does not parse).
 */
class FetcherDecodeException(message: String?, cause: Throwable? = null) : Exception(message, cause)
