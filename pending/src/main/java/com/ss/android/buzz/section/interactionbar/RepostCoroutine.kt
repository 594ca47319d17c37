/*
 * Starts a repost from a pair holding a comment flag and a repost bundle. A normal repost opens
 * the repost editor through the router service; a settings flag decides whether the editor uses
 * the with-text type. A fast repost publishes directly through the publish service, waits for the
 * response, and shows a long toast on failure. The trace id from a repost-without-text trace is
 * put into the helper before either path runs.
 */
package com.ss.android.buzz.section.interactionbar

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils

suspend fun BuzzActionBarPresenter.repostCoroutine(
    pair: Pair<Boolean, UgcRepostBundle>,
    activity: AppCompatActivity,
    clickBy: String,
    helper: EventParamHelper,
    isFastRepost: Boolean
) {
    val traceParams = UgcTraceParams(type = UgcType.REPOST_WITHOUT_TEXT, from = clickBy)
    // Set before branching, so both paths receive a helper carrying this trace id.
    helper.put("trace_id", traceParams.traceId)
    if (!isFastRepost) {
        val isUseRepostStyleB = BuzzSettings.useNewRepostStyle.value
        val ugcType = if (isUseRepostStyleB) UgcType.REPOST_WITH_TEXT else UgcType.REPOST
        ServiceFactory.getService(UgcRouter::class.java).openRepost(
            activity,
            UgcTraceParams(type = ugcType, from = clickBy),
            pair.second,
            helper,
            UgcRouterParams().apply {
                priority(
                    BuzzGroupPermission().apply {
                        // Each flag maps true to 1 and false to 3. Comment permission comes from
                        // pair.first, while favour and share come from the bundle; for example,
                        // canFavour false gives favourPermission 3.
                        commentPermission = if (pair.first) 1 else 3
                        favourPermission = if (pair.second.canFavour) 1 else 3
                        sharePermission = if (pair.second.canShare) 1 else 3
                    }
                )
            }
        )
    } else {
        // Suspends until publishing finishes; only a failed response gives feedback here, and
        // success shows nothing.
        val repostResponse = ServiceFactory.getService(UgcPublishService::class.java).publishAsync(traceParams, UgcPublishRepostParams(pair.second), helper).await()
        if (!repostResponse.isSuccess) {
            ToastUtils.showToast(contextHolder.ctx.getString(id.co.quavinia.R.string.aqx), Toast.LENGTH_LONG)
        }
    }
}
