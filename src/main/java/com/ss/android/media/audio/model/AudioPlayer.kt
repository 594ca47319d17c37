package com.ss.android.media.audio.model

/**
 * An audio the app's audio player plays (a podcast's track): its music id, the id and url the
 * player loads, and its length in ms.
 */
interface AudioPlayer {
    val musicId: Long
    fun getId(): String
    fun getUrl(): String
    fun getDuration(): Long
}
