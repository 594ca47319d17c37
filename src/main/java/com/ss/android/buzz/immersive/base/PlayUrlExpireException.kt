package com.ss.android.buzz.immersive.base

/**
 * The chosen bitrate's play url has expired and was not picked by the user.
 */
class PlayUrlExpireException : Exception("play url expired")
