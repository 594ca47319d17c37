/*
 * Forwards the simple picture editor's result to the publish entrance. Nothing runs unless the
 * pass-through bundle holds trace params. When they are present, it marks entry timing and sets
 * simple_edit as the entry source before choosing a path. On success it stores a SIMPLE_IMAGE
 * bean, built from the edited items and the result itself, then launches. On failure it launches
 * with the bundle as it stands.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(NextStrategy::class)
class SimpleEditToPostEditStrategy : NextStrategy<SimplePictureEditResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<SimplePictureEditResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        BundleExtras.get<UgcTraceParams>(
            passThroughBundle,
            UgcParams.TRACE_PARAM
        )?.apply {
            helper.markElapsedTime("ugc_publish_page_enter_start_time")
            helper.setParam("ugc_publish_page_enter_from", "simple_edit")

            if (result.isSuccess) {
                // A success with null data returns without launching, even though the timing mark
                // and entry source were already set.
                val mediaItems = (result.data ?: return).mediaItems
                ServiceFactory.get(EntranceLauncher::class.java).run {
                    val ugcMedias = UgcMediasBean(AddMediaType.SIMPLE_IMAGE, mediaItems, result.data)
                    BundleExtras.put(passThroughBundle, UgcParams.MEDIAS_PARAM, ugcMedias)
                    launch(activity, this@apply, helper, passThroughBundle)
                }
            } else {
                // no resource
                ServiceFactory.get(EntranceLauncher::class.java).launch(
                    activity, this@apply, helper, passThroughBundle
                )
            }
        }
    }
}
