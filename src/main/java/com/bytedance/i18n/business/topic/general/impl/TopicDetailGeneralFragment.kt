/*
 * Hosts a topic detail page by choosing a page view from the registered TopicPageConfig services,
 * using the "topic_type" argument, and then letting that view build and run the layout. It also
 * links the view to UGC posting, topic sharing and tab selection. A trace id for each instance
 * ties these parts together: it is saved across recreation, written into statistic helpers when
 * UGC starts, and compared with the id that comes back on UploadDoneEvent extras and
 * share-complete maps to decide whether a result belongs to this page. The fragment registers with
 * EventBus and QuickSendTaskManager in onCreate and unregisters from both in onDestroy. The
 * current topic is never stored; each access asks TopicFragmentProvider for it.
 */
package com.bytedance.i18n.business.topic.general.impl

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.config.TopicPageConfig
import com.bytedance.i18n.business.topic.framework.config.TopicPageView
import com.bytedance.i18n.business.topic.framework.livedata.TopicLiveDataProvider
import com.bytedance.i18n.business.topic.general.impl.trace.TopicDetailTaskTrace
import com.bytedance.i18n.business.topic.general.service.share.TopicShareProvider
import com.bytedance.i18n.business.topic.general.service.ugc.FeedCardInUgcParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishHandler
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicLauncher
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicParams
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.service.share.ShareExtraService
import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.settings.TopicTipsGuideSettings
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.buzz.util.SessionTimestamp
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.toEventV3Name
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.share.ShareContent
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.AppConfig
import com.ss.i18n.share.manager.QuickSendTaskManager
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * Implements ShareItem so that, once registered with QuickSendTaskManager in onCreate, it can
 * receive onShareComplete callbacks.
 */
class TopicDetailGeneralFragment : BuzzAbsFragment(), ShareItem {

    companion object {

        /**
         * Bundle key under which traceId is written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        private const val KEY_TRACE_ID = "__BUNDLE_KEY_TRACE_ID__"

        /**
         * onCreateView compares topicType with each TopicPageConfig.layoutId, so it must equal a
         * registered layoutId to get anything other than the default GeneralWidgetFragment.
         */
        fun newInstance(topicType: Int) = TopicDetailGeneralFragment().apply {
            val bundle = Bundle()
            bundle.putInt("topic_type", topicType)
            arguments = bundle
        }
    }

    /**
     * Set in onCreateView, which runs before onViewCreated forwards to it; it stays null until
     * then.
     */
    private var contentWidget: TopicPageView? = null

    private val networkClient = NetworkClient.getDefault()

    private val utility = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    /**
     * A fresh random id for each instance. After recreation the saved value replaces it, so an
     * upload started before recreation can still match in handleUgcFinished.
     */
    private var traceId = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        QuickSendTaskManager.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwarded before the activity check, so the page view gets the callback even without an
        // activity.
        contentWidget?.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return

        // Restore the trace id kept across recreation
        savedInstanceState?.getString(KEY_TRACE_ID)?.also {
            traceId = it
        }
        // When the LiveData emits true and a topic is available, tab selection from intent extras
        // runs. selectTabByExtra runs second, so if both methods match, the tab with a live id
        // ends up selected.
        val liveData = ServiceFactory.getService(TopicLiveDataProvider::class.java).isEmpty(activity)
        liveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(first: Boolean) {
                val topic = topic
                if (first && topic != null) {
                    selectTabByName(topic.tabInfos)
                    selectTabByExtra(topic.tabInfos)
                }
            }
        })
        val fragment =
            ServiceFactory.getService(TopicFragmentProvider::class.java).getListFragment(activity)

        (fragment as? AbsFragment)?.let { it.statisticHelper.putString("__trace_id__", traceId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Picks the first TopicPageConfig whose layoutId equals the argument. If arguments are
        // missing the compared value is null, nothing matches, and GeneralWidgetFragment is used
        // instead.
        val p = ServiceFactory.iterator(TopicPageConfig::class.java)
            .asSequence()
            .firstOrNull {
                it.layoutId == arguments?.getInt("topic_type")
            }
        val contentView = p?.pageView ?: GeneralWidgetFragment()
        contentWidget = contentView

        // The page view is attached to this fragment before it creates its view.
        contentView.attachFragment(this)
        return contentView.createView(inflater, container, savedInstanceState)
    }

    /**
     * Matches the intent's "tab_name" against tabNameEn. For example, with tabs [A, B, C] and
     * tab_name equal to C's tabNameEn, it selects index 2. A missing extra or no match leaves the
     * selection unchanged.
     */
    private fun selectTabByName(tabs: List<TabInfo>?) {
        tabs ?: return
        val activity = activity ?: return
        val tabName = activity.intent?.getStringExtra("tab_name") ?: return
        val tabInfo = tabs.firstOrNull { it.tabNameEn == tabName }
        if (tabInfo != null) {
            val index = tabs.indexOf(tabInfo)
            if (index != -1) {
                ServiceFactory.getService(TopicFragmentProvider::class.java).selectTab(activity, index)
            }
        }
    }

    private fun selectTabByExtra(tabs: List<TabInfo>?) {
        tabs ?: return
        val activity = activity ?: return
        // A missing intent or extra counts as false; when true, the first tab with a live id is
        // selected.
        val fromPublic = activity.intent?.getBooleanExtra("extra_data", false) ?: false
        if (fromPublic) {
            val tabInfo = tabs.firstOrNull { it.hasLiveId() }
            if (tabInfo != null) {
                val index = tabs.indexOf(tabInfo)
                if (index != -1) {
                    ServiceFactory.getService(TopicFragmentProvider::class.java).selectTab(activity, index)
                }
            }
        }
    }

    /**
     * The guide is marked clicked even when the page is no longer alive or has no topic. The first
     * launcher whose getUgcType equals topicType is used, and if none matches nothing is launched.
     */
    fun startUgc(topicType: Int) {
        TopicTipsGuideSettings.markUgcHasClicked()
        if (!isAlive) return
        val activity = activity ?: return
        val topic = topic ?: return
        val launcher =
            ServiceFactory.iterator(UgcStartInTopicLauncher::class.java).asSequence().firstOrNull {
                it.getUgcType() == topicType
            }
        if (launcher != null) {
            // Uses the same "__trace_id__" key that handleUgcFinished later reads from the upload
            // event's extras.
            statisticHelper.putString("__trace_id__", traceId)
            launcher.launch(
                activity, statisticHelper, UgcStartInTopicParams(
                    topic, buildFeedCardParams(activity), getTopicPageName(topic)
                )
            )
        }
    }

    /**
     * EventBus delivers this on the main thread for every UploadDoneEvent posted while the
     * fragment is registered, including uploads that did not start here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUgcPostFinished(event: UploadDoneEvent) {
        handleUgcFinished(event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onViewCreated so the id survives recreation.
        outState.putString(KEY_TRACE_ID, traceId)
    }

    /**
     * Returns null when the provider has no topic fragment or the factory has no feed params.
     * Otherwise it maps sourceId to groupId, timestamp to itemId and impr_id to imprId.
     */
    private fun buildFeedCardParams(activity: FragmentActivity): FeedCardInUgcParams? {
        val topicFragment =
            ServiceFactory.getService(TopicFragmentProvider::class.java)
                .createTopicFragment(activity) ?: return null
        val params =
            ServiceFactory.getService(FeedFragmentFactory::class.java).getFeedParams(topicFragment)
                ?: return null
        return FeedCardInUgcParams(
            groupId = params.sourceId,
            itemId = params.timestamp,
            imprId = params.impr_id
        )
    }

    /**
     * For both repost types, fetches the original article again and posts a RepostCountUpdate with
     * its current repost count. For any other UGC type, it refreshes the session timestamp keyed
     * by the current topic id, or 0 when there is no topic. Nothing happens when ugcType is null.
     */
    private fun handleRepostFinished(event: UploadDoneEvent) {
        val extraParams = event.extras
        // Falls back to 0 when the extra is missing or is not a Long.
        val originGroupId = extraParams?.get("origin_group_id") as? Long ?: 0L
        val eventType = event.ugcType ?: return
        when (eventType) {
            UgcType.REPOST -> {
                // Runs on the ThreadPools dispatcher. Exceptions from the fetch or await are
                // caught and printed, so a failed request only skips the count update.
                launch(
                    ThreadPools.getDispatcher()
                ) {
                    try {
                        val info = BuzzArticleInfo.fetchArticleInfo(
                            utility,
                            networkClient,
                            ContextHelper.from(context),
                            gid = originGroupId,
                            comeFrom = ""
                        ).await()
                        if (info != null) {
                            val updateRepostCount = info.repostCount
                            EventBus.getDefault().post(
                                BuzzEvent.RepostCountUpdate(
                                    originGroupId,
                                    originGroupId,
                                    updateRepostCount,
                                    true
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            UgcType.REPOST_WITH_COMMENT -> {
                launch(
                    ThreadPools.getDispatcher()
                ) {
                    try {
                        val info = BuzzArticleInfo.fetchArticleInfo(
                            utility,
                            networkClient,
                            ContextHelper.from(context),
                            gid = originGroupId,
                            comeFrom = ""
                        ).await()
                        if (info != null) {
                            val updateRepostCount = info.repostCount
                            EventBus.getDefault().post(
                                BuzzEvent.RepostCountUpdate(
                                    originGroupId,
                                    originGroupId, updateRepostCount, true
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val tabId = topic?.id ?: 0L
                // Any UGC type other than the two repost types reaches this branch, including
                // normal posts.
                SessionTimestamp.updateSessionTimestamp(tabId)
            }
        }
    }

    /**
     * Maps topicType to the page name passed to the UGC launcher: 3 gives hot_topic_detail_page, 2
     * gives super_topic_detail_page, 1 gives rank_super_topic_detail_page, and any other value,
     * including 0, gives topic_detail_fab.
     */
    private fun getTopicPageName(topic: BuzzTopic) =
        when (topic.topicType) {
            3 -> {
                "hot_topic_detail_page"
            }
            2 -> {
                "super_topic_detail_page"
            }
            1 -> {
                "rank_super_topic_detail_page"
            }
            else -> {
                "topic_detail_fab"
            }
        }

    /**
     * Ignores the event when there is no activity, no topic or no logged-in user. An event with a
     * missing or different trace id only gets repost and session handling. A matching event goes
     * to a finish handler first and then through the same repost handling.
     */
    private fun handleUgcFinished(event: UploadDoneEvent) {
        val activity = activity ?: return
        val topic = topic ?: return
        val paramsExtra = event.extras
        val fromTraceId = paramsExtra?.getString("__trace_id__")
        if (!SpipeData.instance().isLogin()) {
            return
        }
        if (fromTraceId == null || fromTraceId != traceId) {
            handleRepostFinished(event)
            return
        }
        // Every registered UgcFinishHandler is collected, and one is chosen by the topic's type.
        val handler = findUgcParams(
            ServiceFactory.iterator(UgcFinishHandler::class.java).asSequence().toList(),
            topic.topicType
        )
        handler?.handleFinish(
            activity,
            UgcFinishInTopicParams(
                topic,
                fromTraceId,
                event.publishInfo().channelName,
                event.extras?.get("item_id") as? Long ?: 0L
            )
        )
        handleRepostFinished(event)
    }

    /**
     * Looked up from the provider on every access, so it is null while detached and reflects the
     * activity's current topic tabs.
     */
    val topic: BuzzTopic?
        get() {
            val activity = activity ?: return null
            return ServiceFactory.getService(TopicFragmentProvider::class.java)
                .getTopicTabs(activity).getTopic()
        }

    /**
     * With handler types [0, 2], topicType 2 gives the type-2 handler and topicType 3 falls back
     * to the type-0 handler. Without a type-0 handler, an unmatched type returns null and
     * handleUgcFinished skips the finish step.
     */
    private fun findUgcParams(
        handlers: List<UgcFinishHandler>,
        topicType: Int
    ): UgcFinishHandler? {
        val preferHandle =
            handlers.firstOrNull { it.type == topicType }
        if (preferHandle == null) {
            // Fall back to the handler registered for topic type 0
            return handlers.firstOrNull { it.type == 0 }
        }
        return preferHandle
    }

    fun shareTopic(
        activity: FragmentActivity,
        topic: BuzzTopic?,
        positionParam: DetailActionParams
    ) {
        // Uses the passed topic first, then the page's topic, and returns silently if neither
        // exists.
        val buzzTopic = topic ?: this.topic ?: return
        val title = buzzTopic.name
        val textContent = buzzTopic.shareUrl
        val shareSoource = statisticHelper.getString("media_id")
        // A "media_id" that is missing or not numeric gives a token of 0.
        val shareToken = shareSoource?.toLongOrNull() ?: 0L
        val finalInfo = ServiceFactory.getService(ShareExtraService::class.java).getShareExtra(buzzTopic.id)
        val shareObj = ShareContent(title, null, textContent, null, 0L, 0L, "", shareToken, finalInfo).apply {
            setSourceType(0)
        }
        val topicObject = buzzTopic as? BuzzShareModel
        // Sharing only happens when the topic is also a BuzzShareModel; otherwise the call does
        // nothing.
        if (topicObject != null) {
            ServiceFactory.getService(DetailActionHelper::class.java).share(
                activity,
                shareObj,
                topicId = buzzTopic.id,
                tabId = buzzTopic.id,
                isGif = false,
                params = positionParam,
                shareSwitches = ShareSwitches(),
                eventHelper = statisticHelper?.apply {
                    putString("enter_from", "topic_detail_page")
                    putString("share_type", "topic")
                    putString("category_name", "392")
                    putString("View Channel", "392")
                    putLong("topic_id_detail_page", buzzTopic.id)
                    putLong("topic_id", buzzTopic.id)
                    putString("position", positionParam.toEventV3Name())
                },
                addWaterMark = BuzzSettings.waterMarkStrategy.value
                    .ugcChallengeEnableWatermark,
                shareModel = topicObject
            )
        }
    }

    /**
     * Runs only while logged in with a topic and only when a SuperTopicDetailActivity is on the
     * stack. The share counts as matched if the event map carries this traceId with category_name
     * "392", or if the share context is a TopicShareProvider of type TOPIC whose delegate topic
     * has this topic's id. If neither holds, a "share match nothing" trace is sent.
     */
    override fun onShareComplete(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        val topic = topic ?: return
        if (!SpipeData.instance().isLogin()) {
            return
        }
        val activity = findSuperTopicDetailActivity()
        if (activity != null) {
            val isTargetTraceId = eventMap["__trace_id__"] == traceId
            val isStayTimeTrigger =
                isTargetTraceId && eventMap["category_name"] == "392"
            val actualShare =
                shareContext as? TopicShareProvider
            val isTriggerContinuousTopic =
                actualShare?.getShareType() == ShareType.TOPIC && topic.id == (actualShare?.getShareDelegate() as? BuzzTopic)?.id
            if (!isStayTimeTrigger && !isTriggerContinuousTopic) {
                EventDispatcher.sendEventInContext(context, TopicDetailTaskTrace(traceId, "share match nothing"))
            }
        }
    }

    /**
     * Finds the most recently added activity whose simple class name is exactly
     * "SuperTopicDetailActivity". Matching is by string, so an activity under any other class name
     * is not found.
     */
    private fun findSuperTopicDetailActivity(): Activity? {
        return ActivityStack.activities.lastOrNull {
            it.javaClass.simpleName == "SuperTopicDetailActivity"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes both registrations from onCreate so that neither uploads nor share callbacks
        // reach a destroyed fragment.
        EventBus.getDefault().unregister(this)
        QuickSendTaskManager.unregister(this)
    }

    /**
     * Adds no event parameters of its own.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

}
