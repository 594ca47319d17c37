package com.bytedance.i18n.ugc.publish

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.Deferred

/**
 * Opens the publish page for the given publish params; bundle carries the UGC params of the flow.
 */
interface UgcPublishService {
    fun publish(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        bundle: Bundle,
        helper: EventParamHelper
    )

    /**
     * The publish page for the given publish params as a fragment to show inside another page (the
     * entrance's text and poll tabs), laid out with uiParams' extra paddings.
     */
    fun createFragment(
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        publishParams: IUgcPublishParams,
        uiParams: UgcUIParams,
        helper: EventParamHelper
    ): Fragment

    /**
     * Publishes a repost straight away, without the publish page (a quick repost): the server's
     * answer comes through the deferred.
     */
    fun publishRepost(
        traceParams: UgcTraceParams,
        repostParams: UgcPublishRepostParams,
        eventHelper: EventParamHelper
    ): Deferred<UgcPublishResp>
}
