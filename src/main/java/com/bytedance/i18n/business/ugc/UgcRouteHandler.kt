/*
 * Handles router requests for the "ugc_post" and "opinion_ugc_post" hosts by reading the request
 * URI's query parameters on a background coroutine and opening a UGC entry point. openPackage
 * requires a FragmentActivity and then hands off to handleRoute, which turns "page_type" into a
 * page type. Text and poll go through openSchemaPage, the image and video tabs go straight to the
 * UgcRouter service, MV goes through openTemplateSelect, and VE_FALLBACK opens the URL given in
 * "ve_fallback". The private RouteParam extensions turn query parameters into a title bean, a send
 * channel and router params that all branches share. "show_tab" decides between the tab page and
 * the direct publish or editor flow.
 */
package com.bytedance.i18n.business.ugc

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.mv.UgcPageStrategy
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.ugc.upload.UgcUploadHelper
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVETemplateParams
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.depend.AppDependencyHost
import com.ss.android.buzz.BuzzTopic
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(RouteHandler::class)
class UgcRouteHandler: RouteHandler {
    companion object {}

    /**
     * Only host2 is checked, and both hosts get identical handling below.
     */
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host2 == "ugc_post" || routeParam.host2 == "opinion_ugc_post"
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        // Returns false without launching anything when the context is not a FragmentActivity.
        // Otherwise it returns true as soon as the coroutine is launched, so true does not mean
        // that a page actually opened.
        val activity = context as? FragmentActivity ?: return false
        handleRoute(activity, routeParam)
        return true
    }

    private fun handleRoute(activity: FragmentActivity, routeParam: RouteParam) {
        // A fresh CoroutineScope is created for each route and is not tied to the activity's
        // lifecycle, so the launched work keeps the activity reference until it finishes.
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val uri = routeParam.uri
            // "click_by" takes priority over "enter_from". If both are absent, the whole route is
            // dropped silently.
            val clickedBy = uri.getQueryParameter("click_by")
                ?: uri.getQueryParameter("enter_from") ?: return@launch
            // A missing "page_type" defaults to "text". An unrecognised value makes parsePageType
            // return null, which ends the route.
            val pageTypeVal = uri.getQueryParameter("page_type") ?: "text"
            when (val pageType = parsePageType(pageTypeVal) ?: return@launch) {
                UgcOpenSchemaPageType.TEXT, UgcOpenSchemaPageType.POLL -> {
                    val publishParams = UgcTraceParams(clickBy = clickedBy)
                    openSchemaPage(activity, publishParams, pageType, routeParam)
                }
                UgcOpenSchemaPageType.IMAGE_TAB -> {
                    val params = UgcTraceParams(clickBy = clickedBy)
                    this@UgcRouteHandler.openUgcRouter(
                        activity,
                        params,
                        routeParam.buildRouterParams(3)
                    )
                }
                UgcOpenSchemaPageType.VIDEO_TAB -> {
                    val params = UgcTraceParams(clickBy = clickedBy)
                    this@UgcRouteHandler.openUgcRouter(
                        activity,
                        params,
                        routeParam.buildRouterParams(4)
                    )
                }
                UgcOpenSchemaPageType.MV -> openTemplateSelect(activity, routeParam, clickedBy)
                UgcOpenSchemaPageType.VE_FALLBACK -> {
                    // This branch is reached when parsePageType swaps a VE-requiring type for
                    // VE_FALLBACK, or when page_type names it directly. Nothing happens if
                    // "ve_fallback" is absent.
                    uri.getQueryParameter("ve_fallback")?.let {
                        openUrl(it, activity, routeParam.bundle)
                    }
                }
            }
        }
    }

    /**
     * This is the common exit to the tab router for every branch. The event helper has a null
     * parent and the label "UgcRouterHandler".
     */
    suspend fun openUgcRouter(
        activity: FragmentActivity,
        params: UgcTraceParams,
        routerParams: UgcRouterParams,
    ) {
        ServiceFactory.getService(UgcRouter::class.java).openDefault(
            activity, params, EventParamHelper(null, "UgcRouterHandler"), routerParams
        )
    }

    suspend fun openSchemaPage(
        activity: FragmentActivity,
        params: UgcTraceParams,
        type: UgcOpenSchemaPageType,
        routeParam: RouteParam
    ) {
        // With show_tab=1, a tab page opens at toTabIndex of the type (TEXT gives 1, POLL gives
        // 2). Otherwise the content is published directly with the title bean and send channel
        // taken from the URI.
        if (routeParam.shouldShowTab) {
            val index = type.toTabIndex()
            openUgcRouter(activity, params, routeParam.buildRouterParams(index))
        } else {
            publishWithParams(
                activity,
                params,
                type,
                routeParam.buildTitleBean(),
                routeParam.sendChannel
            )
        }
    }

    suspend fun openTemplateSelect(
        activity: FragmentActivity,
        routeParam: RouteParam,
        clickedByEnterFrom: String,
    ) {
        // effect_id may be null, and it is passed through unchanged on both paths.
        val effectId = routeParam.uri.getQueryParameter("effect_id")
        val params = UgcTraceParams(
            ugcType = UgcType.VE_TEMPLATE_VIDEO,
            clickBy = clickedByEnterFrom
        )
        val eventParams = EventParamHelper(null, "UgcRouterHandler")
        if (routeParam.shouldShowTab) {
            // No tab index is passed here, so it stays unset on the router params, even though
            // toTabIndex maps MV to 5.
            val routerParams = routeParam.buildRouterParams().apply {
                setEffectId(effectId)
            }
            openUgcRouter(activity, params, routerParams)
        } else {
            val ugcPageStrategy = ServiceFactory.getService(UgcPageStrategy::class.java)
            val mvVideoParam = UgcVETemplateParams(effectId = effectId)
            val uiParams = UgcUIParams()
            // This bundle carries the title bean alongside the trace params and send channel. The
            // publish path instead puts the title bean inside the publish params.
            val bundle = Bundle().apply {
                this[UgcParams.ugcTraceParams] = params
                this[UgcParams.titleBean] = routeParam.buildTitleBean()
                this[UgcParams.sendChannel] = routeParam.sendChannel
            }
            // The next-step strategy is named by a fully qualified class name string, so renaming
            // that class breaks this call without any compile error.
            ugcPageStrategy.openEditor(
                activity,
                mvVideoParam,
                uiParams,
                bundle,
                eventParams,
                "com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy"
            )
        }
    }

    private fun parsePageType(pageTypeVal: String?): UgcOpenSchemaPageType? {
        // The "ugc_vemaker" module must be installed in both cases. When
        // GlobalState.checkVeSetting is set, VE must also not be disabled in settings.
        val canUseVe = if (GlobalState.checkVeSetting) {
            !AppDependencyHost.getInstance().settings()
                .isVeDisabled() && DynamicInstaller.isModuleInstalled("ugc_vemaker")
        } else {
            DynamicInstaller.isModuleInstalled("ugc_vemaker")
        }
        // Any exception inside the lookup yields null, which drops the route just like an unknown
        // type would.
        return try {
            pageTypeVal?.let {
                // This is an exact, case-sensitive comparison against each entry's value. The
                // first match wins.
                UgcOpenSchemaPageType.values().find {
                    it.value == pageTypeVal
                }.let {
                    if (it == null) {
                        null
                    } else if (it.needVe && !canUseVe) {
                        UgcOpenSchemaPageType.VE_FALLBACK
                    } else {
                        it
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private val RouteParam.shouldShowTab: Boolean
        get() {
            // Only the exact string "1" counts as true. Values such as "true", "0", or a missing
            // parameter all give false.
            return uri.getQueryParameter("show_tab")?.let {
                it == "1"
            } ?: false
        }

    private val RouteParam.sendChannel: UploadDoneEvent.UploadDoneSendChannel?
        get() {
            // Returns null when "send_channel" is absent. Otherwise parsing is left to
            // UgcUploadHelper.
            return uri.getQueryParameter("send_channel")
                ?.let { UgcUploadHelper.parseSendChannel(it) }
        }

    private val RouteParam.displayText: String
        get() {
            // An absent parameter gives an empty string, which buildTitleBean then skips.
            return uri.getQueryParameter("display_text") ?: ""
        }

    private fun RouteParam.buildTopic(): BuzzTopic? {
        // The topic needs both a numeric id and a non-empty name. For example, topic_id=abc or a
        // missing topic_name drops the topic.
        val topicId = uri.getQueryParameter("topic_id")?.toLongOrNull()
        val topicName = uri.getQueryParameter("topic_name")
        if (topicId != null && !topicName.isNullOrEmpty()) {
            return BuzzTopic(
                id = topicId,
                name = topicName
            )
        }
        return null
    }

    private fun RouteParam.buildHashtagTopics(): List<BuzzTopic> {
        // Each repeated "hashtag_name" becomes a topic with only a name. Empty values are filtered
        // out first.
        val tagNames = uri.getQueryParameters("hashtag_name")
            .filter { it.isNotEmpty() }
        return tagNames.map { name ->
            BuzzTopic(
                name = name,
            )
        }
    }

    private fun RouteParam.buildUserMentions(): Map<String, Long> {
        val userMentions = HashMap<String, Long>()
        val userIds = uri.getQueryParameters("user_id")
        val userNames = uri.getQueryParameters("user_name")
        // Ids and names are paired by position. If the counts differ, no mentions are added at
        // all. For example, user_id=5&user_id=x&user_name=a&user_name=b yields only a→5. Because
        // names are the map keys, a repeated name keeps its last valid id.
        if (userIds.size == userNames.size && userIds.isNotEmpty()) {
            userIds.forEachIndexed { index, idString ->
                // Skip invalid id
                val id = idString.toLongOrNull() ?: 0
                val mentionString = userNames[index]
                // An id given literally as 0 is skipped in the same way as an unparsable one.
                if (id != 0L && mentionString.isNotEmpty()) {
                    userMentions[mentionString] = id
                }
            }
        }
        return userMentions
    }

    /**
     * The bean is rebuilt from the URI on every call. Items are added in order: the single topic,
     * then hashtags, then mentions, then display text.
     */
    private fun RouteParam.buildTitleBean(): UgcTitleBean {
        val topic = buildTopic()
        val tagTopicList = buildHashtagTopics()
        val userMentions = buildUserMentions()
        val displayText = displayText
        return UgcTitleBean.Builder().apply {
            topic?.let {
                addTopic(it)
            }
            tagTopicList.forEach {
                addTopic(it)
            }
            userMentions.forEach { (userName, userId) ->
                addUserMention(userName, userId)
            }
            if (displayText.isNotEmpty()) {
                addDisplayText(displayText)
            }
        }.build()
    }

    private fun buildPublishParams(
        pageType: UgcOpenSchemaPageType,
        title: UgcTitleBean,
    ): IUgcPublishParams? {
        // Only TEXT and POLL map to publish params. Every other type gives null, which turns
        // publishWithParams into a no-op.
        return when (pageType) {
            UgcOpenSchemaPageType.TEXT -> UgcPublishPoemParams(titleBean = title)
            UgcOpenSchemaPageType.POLL -> UgcPublishVoteParams(titleBean = title)
            else -> null
        }
    }

    /**
     * The title bean and send channel are always set. The tab index is set only when one is given.
     */
    private fun RouteParam.buildRouterParams(tabIndex: Int? = null): UgcRouterParams {
        return UgcRouterParams().apply {
            setTitleBean(buildTitleBean())
            setSendChannel(sendChannel)
            tabIndex?.let { setTabIndex(it) }
        }
    }

    private fun publishWithParams(
        activity: FragmentActivity,
        params: UgcTraceParams,
        type: UgcOpenSchemaPageType,
        titleBean: UgcTitleBean,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ) {
        // Inside apply, "this" is the publish params object, which is passed to the publish
        // service together with the bundle.
        buildPublishParams(type, titleBean)?.apply {
            val bundle = Bundle().apply {
                this[UgcParams.ugcTraceParams] = params
                this[UgcParams.sendChannel] = sendChannel
            }
            ServiceFactory.getService(UgcPublishService::class.java).publish(
                activity,
                params,
                this,
                bundle,
                EventParamHelper(null, "UgcRouterHandler")
            )
        }
    }
}
