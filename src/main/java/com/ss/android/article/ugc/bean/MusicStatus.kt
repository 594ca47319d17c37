package com.ss.android.article.ugc.bean

/**
 * Where a song's preview is, as its row shows it.
 */
enum class MusicStatus {
    IDLE,
    LOADING,
    PLAYING,
    PAUSE,
    ERROR
}
