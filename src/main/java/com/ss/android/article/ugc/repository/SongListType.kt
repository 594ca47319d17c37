package com.ss.android.article.ugc.repository

/**
 * Which songs of a list are asked for.
 */
enum class SongListType {
    NORMAL
}
