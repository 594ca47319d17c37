package com.ss.android.application.article.music

/**
 * Something the app's audio player can play (a music, a podcast's track...).
 */
interface MusicSource
