package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.listener.UgcEventListener
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The next step of the UGC entrance's photo tab when the video maker is off (pictures from the
 * album or the system camera): the chosen pictures go on to MediaChooserStrategy (one to the
 * editor, several to the simple picture editor, a GIF straight to the publish page). A cancelled
 * choice tells the UGC listener the flow was left; a choice without pictures closes the page.
 */
@ServiceBinding(NextStrategy::class)
open class HeloUgcImageChooserNextStepStrategy : NextStrategy<MediaChooserResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        if (result.resultCode == NextStrategyResult.RESULT_CANCELED) {
            ServiceFactory.getService(UgcEventListener::class.java)
                .onEvent(UgcDispatchEvent(2, sendChannel = passThroughBundle.getExtra(UgcParams.SEND_CHANNEL)))
        }
        val chooserResult = result.data
        if (!result.isSuccess() || chooserResult == null || chooserResult.list.isEmpty()) {
            activity.finish()
            return
        }
        val traceParams = passThroughBundle.getExtra<UgcTraceParams>(UgcParams.TRACE_PARAM)
            ?: throw IllegalArgumentException("no_trace")
        traceParams.ugcType?.let { helper.addParam("ugc_publish_type", it.publishType) }
        route(activity, chooserResult, passThroughBundle, helper)
    }

    protected open fun route(activity: FragmentActivity, chooserResult: MediaChooserResult, passThroughBundle: Bundle, helper: EventParamHelper) {
        MediaChooserStrategy.onChooserResult(activity, chooserResult, passThroughBundle, helper)
    }
}
