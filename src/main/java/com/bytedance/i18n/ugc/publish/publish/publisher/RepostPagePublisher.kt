/*
 * Publishes a repost from the publish page. The suspending publish reads the page's repost params
 * from the activity's publish state and puts the typed title and its rich spans into a copy of
 * them. It sends that copy through UgcPublishService.publishRepost and waits for the response. The
 * response goes to the result callback, and then its success flag is returned. The scope-taking
 * overload only starts that same call in an async block.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * The repost page's post (its opener, the repost button, signed the user in): the page's repost
 * params, with the text typed over the reposted item, go to the repost API through
 * UgcPublishService.publishRepost.
 */
class RepostPagePublisher(private val resultCallback: PublishResultCallback,
                          private val eventParamHelper: EventParamHelper) : UgcPublisher {
    override fun getResultCallback() = resultCallback

    override suspend fun publish(absFragment: AbsFragment, ugcPublishInfo: UgcPublishInfo, list: List<PublishFileBean>?, params: JSONObject?): Boolean {
        // A fragment with no activity gives false, and the two casts below give false in the same
        // way when the params or the info are of another type.
        val activity = absFragment.activity ?: return false
        val repost = ServiceFactory.getService(PublishContainerFactory::class.java).createState(activity)
            .getPublishParams() as? UgcPublishRepostParams ?: return false
        val info = ugcPublishInfo as? UgcImagesPublishInfo ?: return false
        // Only the copy carries the new title, and await suspends until the service's Deferred
        // completes.
        val resp = ServiceFactory.getService(UgcPublishService::class.java).publishRepost(
            PublishPageUtils.getTraceParams(absFragment),
            repost.copy(titleBean = UgcTitleBean(info.title, info.richSpans)),
            eventParamHelper
        ).await()
        // The callback gets every response, failed ones too, before the flag is returned.
        resultCallback.sendPostResultEvent(resp)
        return resp.isSuccess
    }

    override suspend fun publish(absFragment: AbsFragment, scope: CoroutineScope, ugcPublishInfo: UgcPublishInfo,
                                 list: List<PublishFileBean>, params: JSONObject): Deferred<Boolean> =
        scope.async { publish(absFragment, ugcPublishInfo, list, params) }
}
