// Stands in for the video trim page (the maker's VE trimmer, a video renderer the first commit does
// not hold): there is no trim page; a trim ends at once keeping the video from its start up to the
// longest video a post may hold (the page only opens for longer videos), and the named next
// strategy gets that range. Without a host activity the request is only logged.
package com.bytedance.i18n.ugc.videotrim.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(VideoTrimService::class)
class NoVideoTrimService : VideoTrimService {
    override fun startVideoTrim(context: Context, params: VideoTrimParams, helper: EventParamHelper, passThroughBundle: Bundle, strategyName: String) {
        if (context !is FragmentActivity) {
            Logger.w("VideoTrimService", "no video trimmer: state ${params.veStateId} not trimmed, next strategy $strategyName")
            return
        }
        val keptMs = AppDependencyHost.instance().i18n().videoMaxDuration * 1000
        @Suppress("UNCHECKED_CAST")
        val strategy = Class.forName(strategyName).newInstance() as NextStrategy<VideoTrimResult>
        strategy.execute(context, NextStrategyResult(NextStrategyResult.RESULT_OK, VideoTrimResult(0L, keptMs)), helper, passThroughBundle)
    }
}
