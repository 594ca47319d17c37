package com.ss.ttvideoframework.api.a

import android.content.Context
import com.ss.ttvideoframework.screen.PlaybackOperator

class DelayedPlaybackLayer : DelayedOperatorCallback {

    override fun delayedSeek(
        context: Context?,
        operator: PlaybackOperator,
        countValue: Int,
        totalValue: Int,
        shouldContinue: Boolean
    ) {
        // hand the value to the operator after a 300 ms delay
        if (shouldContinue)
            // Nothing is scheduled when shouldContinue is false, and only countValue is handed to
            // the operator.
            operator.operateDelayed(countValue, 300)
    }
}
