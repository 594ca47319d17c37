package com.ss.android.application.article.music

/**
 * Where a music player is with its current source.
 */
enum class MusicStatus {
    STATE_IDLE,
    STATE_BUFFERING,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_STOPPED,
    STATE_COMPLETED,
    STATE_ERROR,
    STATE_RELEASED
}
