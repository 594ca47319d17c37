/*
 * Wires the trends feed into a MainFeedFragment once the component is enabled. It obtains the
 * top-card view model, ties its resumed state to page visibility, registers binders for the top
 * card and PK cards, and pushes hot-word updates into the visible top card. When the
 * activity-scoped HotTopicPkViewModel carries a nonzero cardId and the channel name contains
 * "392", it observes the engine state and scrolls once to the matching PK card after loading
 * finishes. scrollPosition and pendingScroll are shared with ScrollToTrendsObserver, which keeps
 * that scroll to at most one per component. On a flagged select event it flushes pending
 * impressions and cancels the top-card refresh.
 */
package com.bytedance.i18n.business.trends.feed.card.component

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.trends.feed.card.PKCardModel
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardModel
import com.bytedance.i18n.business.trends.feed.card.binder.PKCardBinder
import com.bytedance.i18n.business.trends.feed.card.binder.topcard.TrendsTopCardBinder
import com.bytedance.i18n.business.trends.feed.card.repository.HotTopicPkViewModel
import com.bytedance.i18n.business.trends.feed.card.repository.TrendFeedTopCardRepository
import com.bytedance.i18n.business.trends.feed.card.repository.TrendFeedTopCardViewModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.ImpressionHelperCache
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityEvent

/**
 * Trends feed内的所有逻辑
 *
 * @param fragment mainFeedFragment
 */
class TrendsFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) :
    FragmentComponent(feedEventManager) {

    /** Trends顶部卡片 ViewModel */
    var topViewModel: TrendFeedTopCardViewModel? = null

    // ********************************
    // 跳转至指定PK卡片相关逻辑
    // ********************************
    private var scrollPosition = -1
    /**
     * Starts true and is cleared by the first finished engine state, so later reloads do not pull
     * the list back to the PK card.
     */
    private var pendingScroll = true

    override fun onSelectEvent(action: FeedDataAction) {
        super.onSelectEvent(action)
        // Only a set flag triggers the flush and cancel; unflagged events reach the base handler
        // only.
        if (!action.flag) {
            return
        }
        ImpressionHelperCache.getHelper(fragment).flushPendingEvents()
        // Still null if onEnabledEvent has not run, in which case only the impression flush
        // happens.
        topViewModel?.cancelRefresh()
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        val dataParams = EventParamHelper(fragment.eventParamHelper, "TrendsTopCardBinder")
        dataParams.putString("topic_click_position", "recommend_card_top")
        // Without arguments the topic id falls back to 0.
        dataParams.putLong("topic_id", fragment.arguments?.getLong("topic_id") ?: 0L)
        // ViewModelProvider keyed on the fragment returns the existing view model on later enable
        // events; the factory is only used when none exists yet.
        val topViewModel = ViewModelProvider(fragment, TrendsViewModelFactory()).get(TrendFeedTopCardViewModel::class.java).also { this.topViewModel = it }
        fragment.addVisibilityEvent(PageRefreshListener(topViewModel))

        // cardId有效时，在数据加载后滚动到对应的PK卡片
        ViewModelProvider(fragment.requireActivity()).get(HotTopicPkViewModel::class.java).cardId.takeIf { it != 0L && fragment.channelName.contains("392") }?.apply {
            // Here `this` is the nonzero cardId, passed as the module id to match against PK
            // cards.
            fragment.feedViewModel.getEngineStateLiveData().observe(fragment, ScrollToTrendsObserver(this, this@TrendsFeedComponent))
        }

        topViewModel.hotWordsLiveData.observe(fragment, Observer {
            it ?: return@Observer
            // A null or empty list leaves the current card's hot words unchanged.
            if (it.isEmpty()) {
                return@Observer
            }

            // Only the first TrendsTopCardModel among the visible items is updated; if none is
            // visible, the new words are dropped.
            fragment.adapter.visibleItems.filterIsInstance<TrendsTopCardModel>()
                .firstOrNull()?.apply {
                    // The transition is started before the model changes so the resulting layout
                    // change animates.
                    fragment.recyclerView?.let { view -> TransitionManager.beginDelayedTransition(view) }
                    this.updateHotWords(it)
                    // Only the updated card's position is rebound; indexOf locates the same model
                    // instance that was just changed.
                    fragment.adapter.notifyItemChanged(fragment.adapter.visibleItems.indexOf(this))
                }
        })

        // 注册binder
        fragment.adapter.registerBinder(TrendsTopCardModel::class.java, TrendsTopCardBinder(topViewModel, dataParams).apply {
            this.lifecycleOwner = fragment
        })

        fragment.adapter.registerBinder(PKCardModel::class.java, PKCardBinder(dataParams, fragment).apply {
            // Inside apply the receiver is the binder, so this resolves to PKCardBinder's own
            // fragment property.
            this.lifecycleOwner = this.fragment
        })
    }

    internal class PageRefreshListener(val viewModel: TrendFeedTopCardViewModel) : VisibilityEvent {
        override fun onVisibilityChanged(isLoading: Boolean) {
            // The visibility flag is forwarded unchanged as the view model's resumed state.
            viewModel.setResumed(isLoading)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class TrendsViewModelFactory : ViewModelProvider.Factory {

        private val repository =
            TrendFeedTopCardRepository()

        /** 创建Trends顶部卡片 ViewModel */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever class is requested, a TrendFeedTopCardViewModel sharing this factory's
            // repository is returned.
            return TrendFeedTopCardViewModel(repository) as T
        }
    }

    /** 用于滚动到moduleId对应的PK卡片 */
    class ScrollToTrendsObserver(
        private val moduleId: Long,
        private val owner: TrendsFeedComponent
    ) : Observer<CardDataStore> {

        override fun onChanged(t: CardDataStore) {
            // Only a finished extend status counts; earlier states are ignored and pendingScroll
            // stays true.
            if (t.extendStatus.finished && owner.pendingScroll) {
                owner.pendingScroll = false
                // Non-PK models cast to null and never match; for example, with models [top card,
                // PK module 7, PK module 9] and moduleId 9, scrollPosition becomes 2.
                owner.scrollPosition = t.cardModels.indexOfFirst {
                    (it as? PKCardModel)?.moduleInfo?.moduleId == moduleId
                }
                if (owner.scrollPosition == -1) {
                    // pendingScroll is already cleared, so a matching card that appears in a later
                    // load is never scrolled to.
                    return
                }
                owner.fragment.recyclerView?.scrollToPosition(owner.scrollPosition)
            }
        }
    }

}
