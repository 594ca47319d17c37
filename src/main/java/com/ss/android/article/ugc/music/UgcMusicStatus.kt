package com.ss.android.article.ugc.music

/**
 * Where the UGC music player is with its music.
 */
enum class UgcMusicStatus {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_COMPLETED,
    STATE_ERROR
}
