package com.ss.android.application.social.fetcher

/**
 * Asks the server for the download urls of GIFs by their uris (joined by [GifUrlUtils.joinUris]).
 */
interface GifDownloadService {
    /**
     * Null when the request fails.
     */
    suspend fun fetchGifItems(uris: String, scene: String): List<ImageUrlPair>?
}
