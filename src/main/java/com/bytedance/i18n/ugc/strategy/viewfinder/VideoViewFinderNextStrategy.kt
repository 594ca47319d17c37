/*
 * Sends a recorded video to the video edit page. On success, it packs the result's music, effects
 * and editor state id into UgcEditVideoParams and rewrites the trace parameters with the
 * video-shoot type. It then calls startEdit on the UI dispatcher, naming UgcEditGoToPostStrategy
 * by a class-name string as the step after editing.
 */
package com.bytedance.i18n.ugc.strategy.viewfinder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.veedit.service.VeEditService
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
/**
 * Route the dispatched video to the VE video edit page.
 */
class VideoViewFinderNextStrategy : NextStrategy<VideoViewFinderResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<VideoViewFinderResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Only a failed result closes the activity. Null data or missing trace params end the call
        // with no page opened.
        if (!result.isSuccess()){
            activity.finish()
            return
        }
        val videoViewFinderResult = result.data
        if (videoViewFinderResult != null) {
            // The arguments are positional: music, effects, the saved editor state id, and true as
            // the fourth value.
            val item = UgcEditVideoParams(
                videoViewFinderResult.music,
                videoViewFinderResult.effects,
                videoViewFinderResult.veStateId,
                true
            )

            passThroughBundle.getExtra<UgcTraceParams>(UgcParams.TRACE_PARAM)?.let {
                // The trace copy is tagged VE_VIDEO_SHOOT and stored through PassThroughExtras
                // before the edit page starts.
                PassThroughExtras.putExtra(activity, UgcParams.TRACE_PARAM, it.copy(ugcType = UgcType.VE_VIDEO_SHOOT))

                // The launch goes straight to the UI dispatcher with no background step. The next
                // strategy is passed as a string literal rather than a class reference.
                GlobalScope.launch(ThreadPools.uiDispatcher()) {
                    ServiceFactory.getService(VeEditService::class.java).startEdit(
                        activity,
                        item,
                        eventParamHelper,
                        passThroughBundle,
                        "com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy"
                    )
                }
            }
        }
    }
}
