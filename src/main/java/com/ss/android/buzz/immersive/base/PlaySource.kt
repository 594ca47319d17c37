package com.ss.android.buzz.immersive.base

/**
 * A resolved video source: the URL to play and the key its cache and preload entries are kept under.
 */
data class PlaySource(val url: String, val key: String)
