package com.ss.android.application.article.music.factory

/**
 * The player's current track: its music, the media it belongs to and where it plays, in ms.
 */
data class MusicEvent(val musicId: Long, val mediaId: String, val position: Long = 0L)
