package com.ss.android.article.ugc.repository

/**
 * Which songs of a list are asked for: a list's songs, or the songs the user starred.
 */
enum class SongListType {
    NORMAL,
    FAVORITES
}
