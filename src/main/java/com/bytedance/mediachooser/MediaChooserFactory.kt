package com.bytedance.mediachooser

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Factory for the media chooser [Fragment].
 */
interface MediaChooserFactory {
    /**
     * shouldContinuePick defaults to true for callers that omit it.
     */
    fun createMediaChooserFragment(
        param: MediaChooserOptions,
        uiParams: MediaChooserUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyClassName: String,
        shouldContinuePick: Boolean = true
    ): Fragment

    fun startResult(
        activity: FragmentActivity,
        param: MediaChooserOptions,
        eventParamHelper: EventParamHelper
    ): Deferred<NextStrategyResult<MediaChooserResult>>

    fun handlePassThrough(
        activity: FragmentActivity,
        param: MediaChooserOptions,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyClassName: String
    ): Boolean

    /**
     * This implementation does no work. It returns an empty Fragment, an already-completed result,
     * and false from handlePassThrough.
     */
    @ServiceBinding(MediaChooserFactory::class)
    class DefaultMediaChooserFactory : MediaChooserFactory {
        override fun createMediaChooserFragment(
            param: MediaChooserOptions,
            uiParams: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyClassName: String,
            shouldContinuePick: Boolean,
        ): Fragment {
            return Fragment()
        }

        override fun startResult(
            activity: FragmentActivity,
            param: MediaChooserOptions,
            eventParamHelper: EventParamHelper
        ): Deferred<NextStrategyResult<MediaChooserResult>> {
            // A CompletableDeferred built with a value is already complete, so await returns at
            // once. The result is NextStrategyResult(0, null).
            return CompletableDeferred(NextStrategyResult<MediaChooserResult>(0, null))
        }

        override fun handlePassThrough(
            activity: FragmentActivity,
            param: MediaChooserOptions,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String
        ): Boolean {
            // Always false; passThroughBundle is not read.
            return false
        }
    }
}
