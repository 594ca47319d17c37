package com.ss.android.dataprovider.provider

/**
 * A data request's config: whether the request is on, and the strategy it is served with.
 */
open class BaseRequestConfig(
    val enabled: Boolean,
    val requestStrategy: String
)
