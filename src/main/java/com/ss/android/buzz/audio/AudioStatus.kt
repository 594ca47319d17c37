package com.ss.android.buzz.audio

/**
 * Where the app's audio player is with its track.
 */
enum class AudioStatus {
    INIT,
    PREPARING,
    LOADING,
    BUFFERING,
    PLAYING,
    PAUSED,
    RESUMED,
    STOPPED,
    COMPLETED,
    FINISH,
    FAILED
}
