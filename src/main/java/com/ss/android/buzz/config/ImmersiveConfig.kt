package com.ss.android.buzz.config

/**
 * The immersive player's layout switches: the newer toolbar layout, and whether a pause keeps the
 * toolbar up. Their values until the server's settings give others.
 */
object ImmersiveConfig {
    @Volatile
    var newLayout = false
    @Volatile
    var keepToolbarOnPause = true

    @JvmStatic
    fun useNewLayout(): Boolean = newLayout

    @JvmStatic
    fun keepToolbarWhenPaused(): Boolean = keepToolbarOnPause
}
