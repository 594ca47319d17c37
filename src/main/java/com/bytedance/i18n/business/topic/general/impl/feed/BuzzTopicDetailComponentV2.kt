/*
 * Adapts the main feed fragment into a topic detail page. It reads the topic id, trend flag and
 * tab info from the fragment arguments, sets up impression and analytics tracking on the feed
 * context, and configures the recycler view, empty states and event parameters. Incoming item
 * batches pass through actionListener, which may narrow them to cards of the current topic, or
 * drop them, before inserting into the fragment's engine. State follows lifecycle order: init
 * wires analytics, onCreate loads the arguments into fields and registers with EventBus, bindView
 * registers feed consumers and fills event params from those fields, and onDestroy unregisters.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.android.feed.engine.model.FeedCard as FeedCardModel
import com.bytedance.i18n.android.feed.feedAnalyseGroup
import com.bytedance.i18n.android.feed.feedAnalyseManager
import com.bytedance.i18n.android.feed.feedExtraConfigs
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedItemsAction as FeedDataEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedItemEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FooterInflateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction as FeedViewEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.trends.service.TrendsEntryService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.app.AppSettings
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.feed.FeedSpModel as BuzzFeedSPModel
import com.ss.android.buzz.feed.FeedExtras
import com.ss.android.buzz.feed.analyse.FeedAnalyseGroup
import com.ss.android.buzz.feed.analyse.FeedAnalyserProvider
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.service.topic.TopicNavigator
import com.ss.android.buzz.service.topic.TopicStateProvider
import com.ss.android.buzz.settings.TopicTipsGuideSettings
import com.ss.android.buzz.util.SessionTimestamp
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *
 * 话题流适配V2 组件
 *
 */
class BuzzTopicDetailComponentV2(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
    /**
     * Holds 0 until onCreate reads the "topic_id" argument. The item filter and bindView's event
     * params both use it, so they see 0 if they run first.
     */
    private var topicId = 0L
    /**
     * Holds the parcelable "tab_info" argument and stays null if it is absent. When null, the item
     * filter treats the category as "392" and onCreate matches none of its alias or category
     * checks.
     */
    private var tabInfo: TabInfo? = null
    private var isTrend: Boolean = false
    /**
     * Created in onCreate only when the fragment has an activity. Every use goes through a safe
     * call, so a null helper just skips statistics and follow-state updates.
     */
    private var topicHelper: TopicStateProvider? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This runs before the
     * two listener properties below exist and before onCreate has set topicId or tabInfo.
     */
    init {
        initAnalytics()
    }

    private val disableListener: ActionConsumer<FeedViewEvent> = DisableListener()

    /**
     * Turns off the refresh layout each time a refresh action is delivered, so pull-to-refresh
     * stays disabled for this feed.
     */
    class DisableListener : ActionConsumer<FeedViewEvent> {
        override fun consume(action: FeedViewEvent) {
            action.refreshLayoutCustom.isEnabled = false
        }

    }

    /**
     * Decides which part of an incoming batch gets inserted. Example: topicId 7, SessionTimestamp
     * 7, tab alias null (so category "392"), not a trend, items [card with topic 7, card with
     * topic 9, non-card]: only the first card is inserted. With SessionTimestamp 8, all three are
     * inserted unchanged.
     */
    private val actionListener: ActionConsumer<FeedDataEvent> = object :
        ActionConsumer<FeedDataEvent> {
        override fun consume(action: FeedDataEvent) {
            val category = tabInfo?.alias ?: "392"

            // Keeps only feed cards whose article's topic id or super group id equals topicId. Any
            // other cell type is dropped.
            val listWithTopic = action.items.filter {
                when (it) {
                    is FeedCardModel -> {
                        if (it.article.topic?.id == topicId || it.article.superGroup?.id == topicId) {
                            return@filter true
                        }
                        false
                    }
                    else -> false
                }
            }
            val args = this@BuzzTopicDetailComponentV2.fragment.arguments
            // Read from the arguments here rather than from isTrend. A missing flag counts as
            // false.
            val isHashTag = args?.getBoolean("is_trend") ?: false
            // Filtering applies only when the session timestamp equals the topic id and at least
            // one card matched. Otherwise the whole batch is inserted.
            val data = if (SessionTimestamp.sessionTimestamp == topicId
                && listWithTopic.isNotEmpty()
            ) {
                if (isHashTag) {
                    // For trend pages, alias "3922" inserts the matching cards, while "3921" and
                    // every other alias insert nothing.
                    when (category) {
                        "3922" -> listWithTopic
                        "3921" -> {
                            // On a PK upload, the first card in the whole batch (not only the
                            // matching ones) is added to the presenter's selected ids and passed
                            // to selectTopic, unless its group id is already selected.
                            if (action.tag == UploadDoneEvent.UploadDoneSendChannel.PK.channelName) {
                                //pk上传完成将话题添加到pk选择队列中
                                val cardList = action.items.filterIsInstance<FeedCardModel>()
                                cardList.firstOrNull()?.run {
                                    // requireActivity throws IllegalStateException when the
                                    // fragment is detached. The exception is caught and reported,
                                    // so the listener still finishes and inserts its list.
                                    try {
                                        val presenter =
                                            ServiceFactory.getService(TrendsEntryService::class.java)
                                                .createPresenter(
                                                    this@BuzzTopicDetailComponentV2.getFragment().requireActivity()
                                                )
                                        presenter?.selectedIds?.let {
                                            if (!it.contains(article.groupId)) {
                                                it.add(article.groupId)
                                                ServiceFactory.getService(
                                                    TrendsEntryService::class.java
                                                ).createPresenter(
                                                    this@BuzzTopicDetailComponentV2.getFragment().requireActivity()
                                                )?.selectTopic(article)
                                            }
                                        }
                                    } catch (e: IllegalStateException) {
                                        ErrorReporter.report(e)
                                    }
                                }
                            }
                            emptyList<JigsawCellModel>()
                        }

                        else -> emptyList<JigsawCellModel>()
                    }
                } else if (category == "392") {
                    listWithTopic
                } else {
                    action.items
                }
            } else {
                action.items
            }
            // PK uploads pass null as the last insertItems argument, and every other tag passes 0.
            // The position always comes from the action.
            if (action.tag == UploadDoneEvent.UploadDoneSendChannel.PK.channelName) {
                this@BuzzTopicDetailComponentV2.fragment.engine
                    .insertItems(data, action.position, null)
            } else {
                this@BuzzTopicDetailComponentV2.fragment.engine
                    .insertItems(data, action.position, 0)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Pairs with registerEventBus in onCreate. The data listener added in bindView is removed
        // here too.
        EventBus.getDefault().unregister(this)
        feedEventManager.unregister(
            FeedDataEvent::class.java,
            actionListener
        )
    }

    private fun registerEventBus() {
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when already present.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initAnalytics() {
        val fragment = this@BuzzTopicDetailComponentV2.fragment
        // A missing category becomes an empty string for the analyse group container.
        val container = fragment.getCategory() ?: ""
        // Falls back to the context from AppSettings when the fragment has no context yet.
        val context =
            fragment.context ?: ServiceFactory.getService(AppSettings::class.java).getContext()
        val recyclerView = fragment.feedContext
        val args = fragment.arguments
        // Reads the id straight from the arguments because the topicId field is only filled in
        // onCreate. A missing bundle gives 0.
        val topicId = args?.getLong("topic_id") ?: 0L

        // A missing category becomes an empty string for the impression group.
        val categoryName = fragment.getCategory() ?: ""

        recyclerView.impressionGroup = TopicImpression(topicId, categoryName)

        recyclerView.impressionManager = ServiceFactory.getService(ServiceProvider::class.java).getBuzzFacade()

        // The analyse group is named after the fragment's runtime class.
        val groupName = fragment.javaClass.simpleName
        recyclerView.feedAnalyseGroup = FeedAnalyseGroup(groupName, container)
        val analyserProvider = ServiceFactory.getService(FeedAnalyserProvider::class.java)
        recyclerView.feedAnalyseManager = analyserProvider.getFeedAnalyser(
                context,
                BuzzFeedSPModel.buzzAnalyseConfig.value,
                false
            )
    }

    /**
     * Paints the container white, inflates the empty layout directly into it, then sets the empty
     * text. The !! throws if the inflated layout has no base_empty_text view.
     */
    private fun showEmptyView(container: ViewGroup) {
        container.setBackgroundColor(Color.WHITE)
        LayoutInflater.from(fragment.context)
            .inflate(R.layout.fw, container, true)
        val textView = container.findViewById<SSTextView>(R.id.base_empty_text)!!
        textView.text = fragment.resources.getString(R.string.ri)
    }

    override fun onFeedEvent(action: FeedItemEvent) {
        super.onFeedEvent(action)
        // Passes the fragment's event parameters to the topic helper on every feed event. This is
        // skipped when no helper was created.
        topicHelper?.setStatisticSource(fragment.eventParamHelper)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: ArticleDeleteEvent) {
        // Ignores deletions while the fragment has no view.
        if (fragment.view != null) {
            // The isDeleted == true check also excludes null. Removal only happens for engines
            // whose category is "392", with the item id converted to Long.
            if (deleteEvent.isDeleted == true && "392" == fragment.engine.engineParam.category) {
                fragment.engine.removeItemsByIds(listOf(deleteEvent.itemId.toLong()))
            }
        }
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // Registered during view binding. This data listener is removed again in onDestroy.
        feedEventManager.register(
            FeedDataEvent::class.java,
            actionListener
        )
        feedEventManager.register(
            FeedViewEvent::class.java,
            disableListener
        )
        feedEventManager.register(
            FeedSectionAction::class.java,
            object : ActionConsumer<FeedAction> {
                override fun consume(action: FeedAction) {
                    // The consumer is registered for FeedSectionAction, so the cast assumes only
                    // that type arrives. An empty container that is not a ViewGroup would throw
                    // ClassCastException.
                    val p = action as FeedSectionAction
                    val container = p.emptyContainer as ViewGroup
                    showEmptyView(container)
                }
            }
        )

        // These parameters come from fields set in onCreate, so bindView must follow onCreate.
        // Otherwise every topic key holds "0" and category_name is null. The same topic id string
        // fills three keys.
        val gdExtJson = this@BuzzTopicDetailComponentV2.fragment.eventParamHelper

        gdExtJson.put("topic_id", topicId.toString())
        gdExtJson.put("topic_tag", topicId.toString())
        gdExtJson.put("immersive_category_param", topicId.toString())
        gdExtJson.put("View", "topic_detail_page")
        gdExtJson.put("View Channel", fragment.getCategory())
        gdExtJson.put("follow_source", "popular")
        gdExtJson.put("enter_profile_position", "topic_detail_page")
        gdExtJson.put("enter_from", "topic_detail_page")
        gdExtJson.put("comment_click_by", "click_list_page")
        gdExtJson.put("topic_follow_position", "topic_detail_page")
        gdExtJson.put("category_name", tabInfo?.alias)
        gdExtJson.put("share_type", "topic")
        gdExtJson.put("action_position", "channel")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Without an attached activity, no helper is created and topicHelper stays null.
        fragment.activity?.let { activity ->
            topicHelper = ServiceFactory.getService(TopicNavigator::class.java)
                .createFragment(activity)
        }

        // requireArguments throws if the fragment has no arguments. Missing keys give 0, false or
        // null respectively.
        topicId = fragment.requireArguments().getLong("topic_id")
        isTrend = fragment.requireArguments().getBoolean("is_trend")
        tabInfo = fragment.requireArguments().getParcelable("tab_info")

        val recyclerView = fragment.feedContext
        val bundle = Bundle().apply {
            putLong("topic_id", topicId)
        }
        // Exposes the topic id to the feed both as a raw value and inside a bundle under
        // "go_detail_bundle".
        recyclerView.feedExtraConfigs = FeedExtras(mapOf("super_topic_id" to topicId, "go_detail_bundle" to bundle))
        registerEventBus()

        // Example: isTrend true with alias "3922" makes isHashTag true. Alias "3922" with isTrend
        // false matches none of the three flags unless the category is "521".
        val isHashTag = isTrend && tabInfo?.alias == "3922"
        val isTopic = tabInfo?.alias == "392"

        val isSticker = tabInfo?.category == "521"

        if (isHashTag || isTopic || isSticker) {
            // getServiceOrNull lets the refresh component be skipped when no implementation is
            // bound. The created component is not kept.
            val provider = ServiceFactory.getServiceOrNull(
                FeedRefreshComponent::class.java
            )
            provider?.create(
                fragment,
                fragment.viewLifecycleOwnerLiveData,
                feedEventManager
            )
        }
    }

    override fun onItemEvent(action: FooterInflateEvent) {
        setupEmptyState(action.resultFooter, action.inflater, action.parent)
    }

    /**
     * Replaces the recycler view's layout manager with a vertical LinearLayoutManager, then adds a
     * scroll listener and an 8 dp divider decoration.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        val context = fragment.requireContext()
        val manager = LinearLayoutManager(context)
        manager.setOrientation(RecyclerView.VERTICAL)
        val view = action.recyclerViewAbs
        view.setLayoutManager(manager)

        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // On every scroll, the first visible position is checked against the tips
                    // guide settings. When the settings say tips should show, the helper's follow
                    // state is set to true.
                    if (TopicTipsGuideSettings.shouldShowTips(
                            layoutManager.findFirstVisibleItemPosition()
                        )
                    ) {
                        //需要展示tips的时候，回调是否切换至最新
                        topicHelper?.apply {
                            getFollowState()?.setValue(true)
                        }
                    }
                }
            }
        })

        val decoration = FeedDividerDecoration(context)
        // Both divider sizes are 8 dp converted to pixels by DimenUtils and truncated to Int.
        decoration.setDividerSize(
            DimenUtils.dpToPx(context, 8f).toInt(),
            DimenUtils.dpToPx(context, 8f).toInt()
        )
        view.addItemDecoration(decoration)
    }

    private fun setupEmptyState(
        builder: MainFeedFragment.ResultFooter, inflater: LayoutInflater, container: ViewGroup
    ) {
        // Not attached to the container, since the view is handed to the footer builder through
        // setView instead.
        val view = inflater.inflate(R.layout.w8, container, false)
        builder.setView(view)
        builder.setText(R.string.a3m)
    }

    /**
     * Returns 0 until onCreate has run.
     */
    fun getTopicId(): Long {
        return topicId
    }

    fun getTopicHelper(): TopicStateProvider? {
        return topicHelper
    }

    /**
     * Used by the data listener to reach the activity when creating the trends presenter.
     */
    fun getFragment(): MainFeedFragment {
        return fragment
    }
}
