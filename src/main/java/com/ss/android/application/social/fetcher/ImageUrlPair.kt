package com.ss.android.application.social.fetcher

/**
 * A picture's uri (its key among the saved files) and the url it is downloaded from.
 */
class ImageUrlPair(val uri: String, private val url: String) {
    fun url(): String = url
}
