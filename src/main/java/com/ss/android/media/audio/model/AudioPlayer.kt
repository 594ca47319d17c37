package com.ss.android.media.audio.model

/**
 * The app's audio player engine, as its statistics are read.
 */
interface AudioPlayer
