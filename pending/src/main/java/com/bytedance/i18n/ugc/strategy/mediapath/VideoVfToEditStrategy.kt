/*
 * Routes the result of a video viewfinder step on a background coroutine. A successful result with
 * data goes to video editing through launchEdit, which stamps the trace params as VE_VIDEO_SHOOT.
 * Any other result opens the publish entrance through the EntranceLauncher service, with the trace
 * type kept as it was. Both paths write the trace params back into the caller's passThroughBundle
 * and forward that same bundle.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.bytedance.i18n.ugc.params.UgcParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The annotation binds this class to NextStrategy as its service type.
 */
@ServiceBinding(value = NextStrategy::class)
class VideoVfToEditStrategy : NextStrategy<VideoViewFinderResult> {

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<VideoViewFinderResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // 在后台线程池中执行跳转逻辑
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            // If the bundle holds no trace params, the coroutine ends without navigating anywhere.
            val params =
                BundleExtras.get<UgcTraceParams>(passThroughBundle, UgcParams.BundleKey.traceParamsKey()) ?: return@launch
            val currTraceType = params.type
            // A failed result, or one without data, opens the publish entrance instead.
            val vfResult = result.data
            // Reading data into a local lets the compiler smart-cast it to non-null for
            // launchEdit.
            if (result.isSuccess && vfResult != null) {
                launchEdit(
                    activity,
                    params,
                    vfResult,
                    passThroughBundle,
                    helper
                )
            } else {
                // The copy keeps the incoming type, unlike the edit path, which forces
                // VE_VIDEO_SHOOT.
                val newParams = params.copy(type = currTraceType)

                // The start time and the source are recorded in the helper before the entrance
                // launches.
                markElapsedTime(helper, "ugc_publish_page_enter_start_time")
                helper.put("ugc_publish_page_enter_from", "viewfinder")
                val entranceLauncher = ServiceFactory.getService(EntranceLauncher::class.java)
                entranceLauncher.launch(
                    activity, newParams, helper, passThroughBundle.apply {
                        BundleExtras.put(
                            this,
                            UgcParams.BundleKey.traceParamsKey(),
                            newParams
                        )
                    }
                )
            }
        }
    }

    private fun launchEdit(
        activity: FragmentActivity,
        params: UgcTraceParams,
        result: VideoViewFinderResult,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        // This overwrites any trace params already stored under the key, before navigation reads
        // the bundle.
        BundleExtras.put(
            bundle,
            UgcParams.BundleKey.traceParamsKey(),
            // 这里要修正为 VE_VIDEO_SHOOT
            params.copy(type = UgcType.VE_VIDEO_SHOOT)
        )
        MediaPathStrategy.navigateToVideoEdit(activity, result, bundle, helper)
    }
}
