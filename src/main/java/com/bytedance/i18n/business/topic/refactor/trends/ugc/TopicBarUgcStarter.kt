/*
 * Starts UGC creation from the hot-topic bar with the current topic filled in. launch builds the
 * title bean and hint and sets the guide flag on the calling thread. It then hands off to a
 * background coroutine, which fetches UgcRouter, tags the event helper and opens the default flow
 * with a trace marked hot_topic_bar. getUgcType reports 3.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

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

@ServiceBinding(value = UgcStartInTopicLauncher::class)
class TopicBarUgcStarter : UgcStartInTopicLauncher {
    override fun getUgcType(): Int {
        return type
    }

    /**
     * This is set when the object is constructed, so getUgcType returns 3 even though the getter
     * is declared above it.
     */
    private val type = 3

    override fun launch(
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        params: UgcStartInTopicParams
    ) {
        val builder = UgcTitleBean.Builder()
        builder.setTopic(params.topic)
        // Only a topic whose topicType is 3 gets a custom edit hint; for any other type the hint
        // is null and titleEditHint is left unset.
        val hintText = if (params.topic.topicType == 3) activity.getString(R.string.aqe) else null
        TopicTipsGuideSettings.markUgcHasClicked()

        // The coroutine is not tied to the activity's lifecycle, and launch returns before the
        // router is opened.
        GlobalScope.launch(ThreadPools.dispatcher()) {
            val router = ServiceFactory.getService(UgcRouter::class.java)
            val trace = UgcTraceParams(enterFrom = "hot_topic_bar")
            // This changes the caller's helper, so topic_tag stays on it after the call.
            eventParamHelper.put("topic_tag", params.topic.id)
            router.openDefault(
                fragmentActivity = activity,
                ugcTraceParams = trace,
                eventParamHelper = eventParamHelper,
                ugcRouterParams = UgcRouterParams().apply {
                    val bean = builder.build()
                    // An empty bean is skipped, which leaves titleBean at its default.
                    if (!bean.isEmpty()) {
                        titleBean = bean
                    }
                    if (hintText != null)
                        titleEditHint = hintText
                    topicId = params.topic.id.toString()
                    val feedCardData = params.feedCard
                    if (feedCardData != null)
                        articleInfo = UgcArticleInfo(
                            groupId = feedCardData.groupId,
                            itemId = feedCardData.itemId,
                            imprId = feedCardData.imprId
                        )
                    sendChannel = UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL
                    enableDraft = true
                }
            )
        }
    }
}
