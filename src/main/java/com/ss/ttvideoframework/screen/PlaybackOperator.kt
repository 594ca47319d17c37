/*
 * requestFullScreen and exitFullScreen set the fullScreen flag, the requested orientation and the
 * system UI flags together, so isFullScreen follows the last call. A sensor listener runs only
 * between setRotateEnable(true) and setRotateEnable(false). It snaps each reading to the nearest
 * quarter turn and reports it, with the previous one, to the callback. operateDelayed updates that
 * same last orientation, so later reports compare against it.
 */
package com.ss.ttvideoframework.screen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import android.view.View
import com.ss.ttvideoframework.api.a.DelayedOperatorCallback

/**
 * Turns the media view's page to full screen (landscape, no system bars) and back, and, while
 * rotation is enabled, tells its listener the device's turns as screen orientations.
 */
class PlaybackOperator(private val activity: Activity) {

    private var fullScreen = false
    private var lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    private var callback: DelayedOperatorCallback? = null
    // an upright video stays upright in full screen
    var portraitVideo = false
    private val handler = Handler(Looper.getMainLooper())

    private val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) {
                return
            }
            // Adding 45 rounds to the nearest quarter turn: 30° gives 75/90 = 0, portrait; 100°
            // gives 145/90 = 1, reverse landscape; 350° gives 395/90 = 4, which % 4 brings back to
            // 0.
            val orientation = when ((degrees + 45) / 90 % 4) {
                0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                1 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                2 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            val last = lastOrientation
            lastOrientation = orientation
            // fromUser is always true here, and the callback hears every reading, even when the
            // orientation has not changed.
            callback?.onOrientationChanged(activity, this@PlaybackOperator, orientation, last, true)
        }
    }

    fun isFullScreen(): Boolean = fullScreen

    fun requestFullScreen() {
        requestFullScreen(true)
    }

    fun requestFullScreen(full: Boolean) {
        if (!full) {
            exitFullScreen()
            return
        }
        fullScreen = true
        // An upright video stays portrait; otherwise either landscape is allowed as the sensor
        // turns.
        activity.requestedOrientation = if (portraitVideo) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // IMMERSIVE_STICKY keeps the bars hidden after a swipe briefly shows them. Assigning the
        // whole value replaces any other flags the decor view had.
        activity.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun exitFullScreen() {
        fullScreen = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This clears all system UI flags, not only those set on entry.
        activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun setRotateEnable(enable: Boolean) {
        // On a device without an orientation sensor, the listener stays disabled even when enable
        // is true.
        if (enable && orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        } else {
            orientationListener.disable()
        }
    }

    fun setOrientationListener(callback: DelayedOperatorCallback) {
        this.callback = callback
    }

    // Turns the page to the given screen orientation after delayMs.
    fun operateDelayed(orientation: Int, delayMs: Int) {
        handler.postDelayed({
            // The next sensor report then gets this orientation as its previous one.
            lastOrientation = orientation
            activity.requestedOrientation = orientation
        }, delayMs.toLong())
    }
}
