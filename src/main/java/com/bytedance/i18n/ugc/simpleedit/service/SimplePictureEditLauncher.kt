/*
 * Declares how a simple picture edit is started and how control moves on to a named next strategy,
 * plus a fallback implementation. launch hands back a Deferred that callers await to get a
 * NextStrategyResult carrying a SimplePictureEditResult. proceedToNextStrategy takes the same
 * activity, params, helper and bundle, plus a strategy name. The nested empty implementation
 * completes at once with a canceled result and ignores proceed requests.
 */
package com.bytedance.i18n.ugc.simpleedit.service

import com.bytedance.i18n.service.ServiceBinding
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface SimplePictureEditLauncher {
    /* 发起图片编辑 */
    fun launch(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ): Deferred<NextStrategyResult<SimplePictureEditResult>>

    /**
     * Returns nothing, so any outcome of the next strategy has to reach the caller through the
     * activity or the strategy itself, not through this call.
     */
    fun proceedToNextStrategy(
        activity: FragmentActivity,
        params: UgcEditPictureParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )

    /**
     * Registered as a binding for the interface, so a lookup of the service can resolve to this
     * no-op version.
     */
    @ServiceBinding(SimplePictureEditLauncher::class)
    class EmptySimplePictureEditLauncher : SimplePictureEditLauncher {
        // The Deferred is already complete, so awaiting it returns at once with RESULT_CANCELED
        // and null data, and isSuccess() on that result is false.
        override fun launch(
            activity: FragmentActivity,
            params: UgcEditPictureParams,
            helper: EventParamHelper,
            passThroughBundle: Bundle
        ): Deferred<NextStrategyResult<SimplePictureEditResult>> =
            CompletableDeferred(NextStrategyResult<SimplePictureEditResult>(NextStrategyResult.RESULT_CANCELED, null))

        // Deliberately empty: no strategy runs and the activity is left as is.
        override fun proceedToNextStrategy(
            activity: FragmentActivity,
            params: UgcEditPictureParams,
            helper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyName: String
        ) {}
    }
}
