package com.ss.android.application.social.fetcher

object GifUrlUtils {
    /**
     * The uris as one request parameter, comma separated.
     */
    fun joinUris(uris: List<String>): String = uris.joinToString(",")
}
