/*
 * Sends a finished simple picture edit on to publishing. Registered as a NextStrategy. execute
 * reads trace, title and permission from the pass-through bundle, wraps each edited media item and
 * passes the music through, records entry timing on the helper, calls UgcPublishService.publish,
 * then finishes the activity. A result with null data does nothing.
 */
package com.bytedance.i18n.ugc.strategy.edit.simplepictureedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(value = NextStrategy::class)
class SimplePictureEditToPublishStrategy : NextStrategy<SimplePictureEditResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<SimplePictureEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        val simpleEditResult = result.data
        // Only the payload is checked, not resultCode. With null data nothing is published and the
        // activity stays open.
        if (simpleEditResult != null) {
            // Missing trace params throw IllegalArgumentException before any event values are
            // written or publish is called.
            val traceParams = passThroughBundle.getExtra<UgcTraceParams>(UgcParams.TRACE_PARAM)
                ?: throw IllegalArgumentException()
            // Both marks go on the same helper that is later passed to publish, so they travel
            // with the publish call.
            helper.markElapsedTime("ugc_publish_page_enter_start_time")
            helper.putValue("ugc_publish_page_enter_from", "simple_edit")

            ServiceFactory.getService(UgcPublishService::class.java).publish(
                activity,
                traceParams,
                UgcPublishPicturesParams(
                    titleBean = passThroughBundle.getExtra<UgcTitleBean>(UgcParams.TITLE),
                    permission = passThroughBundle.getExtra<BuzzGroupPermission>(UgcParams.PERMISSION),
                    effectMediaItems = simpleEditResult.mediaItems.map { EffectMediaItem(it) },
                    music = simpleEditResult.music
                ),
                passThroughBundle,
                helper
            )
            // Finishes only after publish has been called, so this screen closes once the publish
            // flow has been started.
            activity.finish()
        }
    }
}
