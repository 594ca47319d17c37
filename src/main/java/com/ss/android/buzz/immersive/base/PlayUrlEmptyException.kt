package com.ss.android.buzz.immersive.base

/**
 * The video has no bitrate with a url to play.
 */
class PlayUrlEmptyException : Exception("play url empty")
