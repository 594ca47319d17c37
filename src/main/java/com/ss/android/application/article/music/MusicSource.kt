package com.ss.android.application.article.music

/**
 * Something the app's audio player can play (a music, a podcast's track...): its id and the url
 * the player loads.
 */
interface MusicSource {
    val id: String
    val url: String
}
