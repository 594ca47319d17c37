package com.bytedance.i18n.media.crop

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Contract for launching a crop flow that reports its outcome asynchronously as a deferred result.
 */
interface ImageCropStrategy {
    fun startCrop(activity: FragmentActivity, params: ImageCropParams, helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>>
    class NoOpImageCropStrategy : ImageCropStrategy {
        override fun startCrop(activity: FragmentActivity, params: ImageCropParams, helper: EventParamHelper): Deferred<NextStrategyResult<ImageCropResult>> {
            // Completes at once with result code -2 and no crop result, without opening any
            // screen.
            return CompletableDeferred(NextStrategyResult(-2, null))
        }
    }
}
