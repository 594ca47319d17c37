package com.ss.android.application.article.music.factory

/**
 * Plain value holder pairing a source id with its media id.
 */
class MusicEvent(val sourceId: Long, val mediaId: String)
