package com.ss.android.application.article.music.factory

/**
 * The player's current track: its music and the media it belongs to.
 */
data class MusicEvent(val musicId: Long, val mediaId: Long)
