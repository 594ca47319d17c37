/*
 * The callbacks a media view reports into. VideoEventTracker turns each into its playback steps;
 * for example, recordError's time goes from ms to seconds. setCodecType and setPlayUrl store
 * values for the play instead of reporting an event.
 */
package com.ss.ttvideoframework.api

import com.ss.ttvideoengine.utils.Error

/**
 * Records what happens to a card's video (plays, stops, errors) for its play events.
 */
interface CardRecorder {

    fun recordPlay()

    fun recordRestart()

    fun recordEnterFullScreen()

    fun recordExitFullScreen()

    fun recordMute(mute: Boolean)

    fun recordProgress(percent: Int)

    fun recordNoProgress()

    fun recordStop(position: Int)

    fun recordBuffering(currentTime: Int, size: Int, bufferingType: Int)

    fun recordDirectUrl(url: String?)

    fun recordError(message: String, code: String, currentTime: Int, fatal: Boolean)

    fun recordFirstError(code: String?)

    fun onEngineError(error: Error)

    fun setCodecType(codecType: String?)

    fun setPlayUrl(url: String?)
}
