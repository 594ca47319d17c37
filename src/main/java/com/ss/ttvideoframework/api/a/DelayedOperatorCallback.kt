package com.ss.ttvideoframework.api.a

import android.content.Context
import com.ss.ttvideoframework.screen.PlaybackOperator

/**
 * Told by a PlaybackOperator when the device turns, and asked to hand it a delayed value.
 */
interface DelayedOperatorCallback {

    fun onOrientationChanged(context: Context?, operator: PlaybackOperator, orientation: Int, lastOrientation: Int, fromUser: Boolean) {}

    fun delayedSeek(context: Context?, operator: PlaybackOperator, countValue: Int, totalValue: Int, shouldContinue: Boolean) {}
}
