package com.bytedance.i18n.ugc.publish

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.publish.RepostApi
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The publish page: its own screen (UgcPublishActivity) or, inside another page (the entrance's
 * text and poll tabs), its fragment.
 */
@ServiceBinding(UgcPublishService::class)
class UgcPublishServiceImpl : UgcPublishService {
    override fun publish(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        activity.startActivity(UgcPublishActivity.createIntent(activity, traceParams, publishParams, bundle, helper))
    }

    override fun createFragment(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        uiParams: UgcUIParams,
        helper: EventParamHelper
    ): Fragment = UgcPublishFragment.createFragment(activity, traceParams, publishParams, uiParams, helper)

    /**
     * Sends the repost of the bundle's root article, with the text typed on the repost page (else
     * the bundle's text) and its spans, to the API server; a published repost is reported with the
     * post's group id.
     */
    override fun publishRepost(
        traceParams: UgcTraceParams,
        repostParams: UgcPublishRepostParams,
        eventHelper: EventParamHelper
    ): Deferred<UgcPublishResp> = GlobalScope.async(ThreadPools.io()) {
        val bundle = repostParams.repostBundle
        val resp = RepostApi.postRepost(
            bundle.rootGroupId,
            bundle.rootItemId,
            repostParams.titleBean?.content ?: bundle.content,
            repostParams.titleBean?.richSpanList ?: bundle.contentRichSpanItems,
            bundle.images,
            repostParams.permission,
            1,
            traceParams.traceId
        )
        if (resp.isSuccess) {
            eventHelper.putLong("post_success_ts", System.currentTimeMillis())
        }
        resp
    }
}
