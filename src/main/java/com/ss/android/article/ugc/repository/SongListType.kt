package com.ss.android.article.ugc.repository

/**
 * Which songs of a list are asked for: a list's songs, the songs the store offers first, or the
 * songs the user starred.
 */
enum class SongListType {
    NORMAL,
    DISCOVER,
    FAVORITES
}
