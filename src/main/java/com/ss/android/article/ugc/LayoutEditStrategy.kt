/*
 * Defines an asynchronous hook that takes layout edit input and yields a NextStrategyResult
 * wrapping a LayoutEditResult. The built-in default returns a Deferred that is already completed.
 */
package com.ss.android.article.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface LayoutEditStrategy {
    fun requestNextStrategy(
        activity: FragmentActivity,
        param: LayoutEditParam,
        eventParamHelper: EventParamHelper
    ): Deferred<NextStrategyResult<LayoutEditResult>>

    class DefaultLayoutEditStrategy : LayoutEditStrategy {
        override fun requestNextStrategy(
            activity: FragmentActivity,
            param: LayoutEditParam,
            eventParamHelper: EventParamHelper
        ): Deferred<NextStrategyResult<LayoutEditResult>> {
            // Completes at once with 0 and a null result, and ignores activity, param and
            // eventParamHelper.
            return CompletableDeferred(NextStrategyResult<LayoutEditResult>(0, null))
        }
    }
}
