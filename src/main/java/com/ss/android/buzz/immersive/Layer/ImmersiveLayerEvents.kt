package com.ss.android.buzz.immersive.Layer

/**
 * Events the immersive page sends its video layers, beside the player's own
 * (com.ss.ttvideoframework.event.PlayerConstants): the media view's background turned black or
 * cleared.
 */
object ImmersiveLayerEvents {
    private const val BLACK_BACKGROUND = 400
    private const val CLEAR_BACKGROUND = 401

    fun blackBackgroundEvent(): Int = BLACK_BACKGROUND

    fun clearBackgroundEvent(): Int = CLEAR_BACKGROUND
}
