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

    // a single video opens in the media viewer, whose page is not in the build yet
    @Volatile
    var mediaViewerEnabled = false

    @JvmStatic
    fun useNewLayout(): Boolean = newLayout

    @JvmStatic
    fun isMediaViewerEnabled(): Boolean = mediaViewerEnabled

    @JvmStatic
    fun keepToolbarWhenPaused(): Boolean = keepToolbarOnPause
}
