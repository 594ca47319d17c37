package com.ss.android.buzz.profile.album

/**
 * The source the media viewer pages its items from, passed by name as "album_fetcher_name".
 */
enum class AlbumDataFetcherName {
    FETCHER_ONE_VIDEO
}
