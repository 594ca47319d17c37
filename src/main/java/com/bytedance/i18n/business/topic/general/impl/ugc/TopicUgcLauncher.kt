/*
 * Opens the UGC publisher from a topic page. The topic goes into a title bean, and a hint string
 * is picked for topic type 3. The tips-guide settings are marked as clicked. A background
 * coroutine then opens the router with the topic id, any feed card and the topic-detail send
 * channel.
 */
package com.bytedance.i18n.business.topic.general.impl.ugc

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicLauncher
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicParams
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.settings.TopicTipsGuideSettings
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(UgcStartInTopicLauncher::class)
class TopicUgcLauncher : UgcStartInTopicLauncher {

    @JvmField
    val ugcType: Int = 1

    override fun getUgcType() = ugcType

    override fun launch(activity: FragmentActivity, eventParamHelper: EventParamHelper, params: UgcStartInTopicParams) {
        val builder = UgcTitleBean.Builder().apply {
            setTopic(params.topic)
        }

        // The hint is only resolved for topic type 3, and it is read on the calling thread before
        // the coroutine starts.
        val titleEditHint = if (params.topic.topicType == 3) activity.getString(R.string.topic_title_edit_hint) else null
        // This runs whether or not the router later opens.
        TopicTipsGuideSettings.markUgcHasClicked()

        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            ServiceFactory.getService(UgcRouter::class.java).openDefault(
                activity,
                UgcTraceParams(enterFrom = params.profile),
                eventParamHelper.apply { put("topic_tag", params.topic.id) },
                UgcRouterParams().apply {
                    // An empty title bean is not set at all.
                    builder.build().let { ugcTitleBean -> if (!ugcTitleBean.isEmpty()) setTitleBean(ugcTitleBean) }
                    titleEditHint?.let { setTitleEditHint(titleEditHint) }
                    setTopicId(params.topic.id.toString())
                    // Article info is only set when the params carry a feed card.
                    params.feedCard?.let { setArticleInfo(UgcArticleInfo(it.groupId, it.itemId, it.imprId)) }
                    setSendChannel(UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL)
                }
            )
        }
    }
}
