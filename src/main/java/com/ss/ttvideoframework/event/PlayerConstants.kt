package com.ss.ttvideoframework.event

import java.util.concurrent.atomic.AtomicInteger

/**
 * Event codes of a media view: those its player sends about playback, and those the view sends
 * its layers about the user's touches and the screen's orientation.
 */
object PlayerConstants {
    // the player
    const val PREPARED = 1
    const val PLAYING = 2
    const val PAUSED = 3
    const val COMPLETE = 4
    const val ERROR = 5
    const val BUFFERING = 6
    const val VOLUME_CHANGED = 7
    // a stall began (the spinner may show) / ended; the played position as (current, duration)
    // in ms; the buffered part in percent; a layer asks the view to play again from the start
    const val STALLED = 8
    const val PLAYABLE = 9
    const val PROGRESS = 10
    const val BUFFER_UPDATE = 11
    const val REPLAY = 12
    // the player's mute (Boolean) / its state (an Int: 1 playing, 2 paused) changed
    const val MUTE_CHANGED = 13
    const val PLAY_STATE_CHANGED = 14

    // the media view
    const val MEDIA_ACTIVE = 100
    const val PLAYER_NOTIFY = 101

    const val MEDIAVIEW_ONE_CLICK = 200
    const val MEDIAVIEW_DOUBLE_CLICK = 201
    const val MEDIAVIEW_CRAZY_CLICK = 202
    const val MEDIAVIEW_MOVE = 203
    const val MEDIAVIEW_UP = 204

    // the new orientation (ActivityInfo.SCREEN_ORIENTATION_*) is the event's value
    const val ORIENT_CHANGED = 300
    const val ORIENT_CHANGED_OL = 301
    const val ORIENT_CHANGED_OP = 302
    const val ORIENT_CHANGED_RL = 303
    const val ORIENT_CHANGED_RP = 304

    private val lastLayerId = AtomicInteger(0)

    // a new id for a kind of layer on each call, unique in the process
    fun generateLayerId(): Int = lastLayerId.incrementAndGet()

    // the codes under the names the layers use
    fun playingEvent(): Int = PLAYING

    fun renderStart(): Int = PLAYING

    fun playComplete(): Int = COMPLETE

    fun errorEvent(): Int = ERROR

    fun stalledEvent(): Int = STALLED

    fun playableEvent(): Int = PLAYABLE

    fun progressUpdate(): Int = PROGRESS

    fun bufferUpdate(): Int = BUFFER_UPDATE

    fun replayEvent(): Int = REPLAY

    fun muteChanged(): Int = MUTE_CHANGED

    fun playStateChanged(): Int = PLAY_STATE_CHANGED

    // a tap on the media view asks for a play
    fun playButtonClicked(): Int = MEDIAVIEW_ONE_CLICK
}
