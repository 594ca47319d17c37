package com.ss.android.buzz.ug.diwali

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.ss.android.framework.statistic.ErrorReporter
import kotlinx.coroutines.CompletableDeferred

/**
 * Hands the loaded composition (null when the file could not be parsed) to the waiting dialog.
 */
internal class LottieLoadCallback(
    private val fileName: String,
    private val result: CompletableDeferred<LottieComposition?>?
) : OnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition?) {
        if (composition == null) {
            ErrorReporter.report(IllegalStateException("lottie $fileName failed to load"))
        }
        result?.complete(composition)
    }
}
