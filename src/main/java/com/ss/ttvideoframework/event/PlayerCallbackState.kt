package com.ss.ttvideoframework.event

/**
 * The media view's events under the names its GIF players observe and send them by.
 */
object PlayerCallbackState {
    const val firstFrameRendered = PlayerConstants.PLAYING
    const val playCompleted = PlayerConstants.COMPLETE
    const val playError = PlayerConstants.ERROR
    const val viewClicked = PlayerConstants.MEDIAVIEW_ONE_CLICK
}
