package com.toutiao.proxyserver

/**
 * Stand-in for the video cache proxy server (the maker's local server that a player reads through
 * while it caches the video): no proxy runs here, so a play reads its first source url directly.
 */
class VideoProxyServer private constructor() {

    fun getProxyUrl(preload: Boolean, encrypted: Boolean, key: String?, urls: Array<String?>): String? =
        urls.firstOrNull { !it.isNullOrEmpty() }

    companion object {
        private val instance = VideoProxyServer()

        @JvmStatic
        fun getInstance(): VideoProxyServer = instance
    }
}
