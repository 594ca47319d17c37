package com.bytedance.i18n.ugc.router.api

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Each route suspends until it is done (in Java, a trailing Continuation and either the result or
 * a suspension marker). All routes share trace, event and router parameters. Publish routes add
 * publish params and repost adds a repost bundle.
 */
interface UgcRouter {
    suspend fun openDefault(fragmentActivity: FragmentActivity, ugcTraceParams: UgcTraceParams, eventParamHelper: EventParamHelper, ugcRouterParams: UgcRouterParams)

    suspend fun openPublish(fragmentActivity: FragmentActivity, ugcTraceParams: UgcTraceParams, iUgcPublishParams: IUgcPublishParams, eventParamHelper: EventParamHelper, ugcRouterParams: UgcRouterParams)

    suspend fun openPublishDraft(fragmentActivity: FragmentActivity, ugcTraceParams: UgcTraceParams, iUgcPublishParams: IUgcPublishParams, eventParamHelper: EventParamHelper, ugcRouterParams: UgcRouterParams)

    suspend fun openRepost(fragmentActivity: FragmentActivity, ugcTraceParams: UgcTraceParams, ugcRepostBundle: UgcRepostBundle, eventParamHelper: EventParamHelper, ugcRouterParams: UgcRouterParams)
}
