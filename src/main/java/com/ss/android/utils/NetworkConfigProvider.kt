package com.ss.android.utils

/**
 * Where the app's API requests go.
 */
interface NetworkConfigProvider {
    fun getConfig(): Config

    interface Config {
        /** The API server, e.g. https://host (no trailing slash). */
        fun baseUrl(): String

        /** The segment after /api/ in every API path. */
        fun apiPathSegment(): String
    }
}
