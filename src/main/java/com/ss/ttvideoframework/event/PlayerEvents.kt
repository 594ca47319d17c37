package com.ss.ttvideoframework.event

/**
 * The player's events under the names the ad video layers observe them by (codes of
 * PlayerConstants): prepared (its duration is known then), play, a replay (the next play in
 * order), a tap on the view (shows or hides a layer's toolbar), progress as (current, duration),
 * and the video's end, after which a layer's play state is over.
 */
object PlayerEvents {
    fun eventPrepare(): Int = PlayerConstants.PREPARED

    fun eventDuration(): Int = PlayerConstants.PREPARED

    fun eventPlay(): Int = PlayerConstants.PLAYING

    fun eventPlayOrder(): Int = PlayerConstants.REPLAY

    fun eventToolbarToggle(): Int = PlayerConstants.MEDIAVIEW_ONE_CLICK

    fun eventProgress(): Int = PlayerConstants.PROGRESS

    fun eventComplete(): Int = PlayerConstants.COMPLETE

    fun eventRelease(): Int = PlayerConstants.COMPLETE
}
