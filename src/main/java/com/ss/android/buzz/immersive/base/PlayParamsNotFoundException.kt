package com.ss.android.buzz.immersive.base

/**
 * A video's play url could not be resolved: no play item, bitrate or url.
 */
class PlayParamsNotFoundException(message: String? = null) : Exception(message)
