/*
 * Watches the main feed's scrolling and bus events to decide when to show a follow-tip bubble and
 * a topic-background guide. onSaveEvent attaches a ScrollListener to the feed RecyclerView. When
 * scrolling settles, the listener queues keyed jobs on the shared scheduler; each job scans the
 * visible cards and shows a guide if a card qualifies. Like and item events that arrive through
 * EventBus while the page is visible take a separate path through showFollowTipForItem. onStart
 * registers the bus subscription and the page visibility listener, onDestroy removes the bus
 * subscription, and hiding the page dismisses the topic guide.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.utils.JobDebouncer
import com.bytedance.i18n.business.service.feed.FeedCategoryHelper
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzFollowGuideSpModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.findVisibleCardViews
import com.ss.android.buzz.section.head.topicbackground.TopicBackgroundGuide
import com.ss.android.guide.CommonBubbleTouchable
import com.ss.android.guide.GuideBubble
import com.ss.android.guide.GuideDisplay
import com.ss.android.guide.GuideOption
import com.ss.android.kit.core.app.lifecycle.monitor.init.LifecycleInitializer
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.base.pageScope
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * 关键事件的监听
 * 包括Follow tip和话题背景引导的展示
 */
class FeedMonitorInnerComponent(val fragment:MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    /**
     * Kept so that the next attach can detach this listener first.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** 记录当前页面是否发生过滑动*/
    private var scrolled = false

    /**
     * Bubble created by showFollowTip; each new tip hides and replaces the previous one.
     */
    private var followTipGuide: GuideDisplay? = null


    /**
     * Checked on every scroll event and hidden once it drifts near the left edge or the bottom of
     * the screen.
     */
    var guide: GuideDisplay? = null

    /**
     * The most recent guide created by showTopicBackground; it is notified on every scroll and
     * dismissed when the page becomes hidden.
     */
    var topicBackground: TopicBackgroundGuide? = null

    /**
     * Shared by both tips; each job is queued under its own key, "follow_tip" or
     * "topic_background_tip".
     */
    private val scheduler = JobDebouncer()


    /**
     * The guard is needed because EventBus throws when the same subscriber registers twice, and
     * onStart can run many times in one lifecycle.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        fragment.addVisibilityListener(pageListener)
    }

    /**
     * Each save action carries the feed's RecyclerView, so the scroll listener is attached again
     * here.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)

        attachScrollListener(action.recyclerView, statisticParams.getString("enter_from"))
    }

    /**
     * onDestroy时unregister
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * These three values are read once, when the component is constructed, and keep whatever the
     * fragment held at that moment; context may be null, which isFollowViewFullyVisible checks.
     */
    private val statisticParams = fragment.eventParamHelper
    private val context = fragment.context
    private val activity = fragment.activity

    /** 页面不可见时隐藏话题背景引导 */
    private val pageListener = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (!visible) {
                topicBackground?.dismiss()
            }
        }
    }

    /**
     * Removing the previous listener before adding the new one stops repeated save actions from
     * stacking listeners on the same RecyclerView.
     */
    private fun attachScrollListener(recyclerView: RecyclerView, enterForm: String) {
        LifecycleInitializer.ensureInitialized()
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = ScrollListener()
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {

        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so tips are only considered once scrolling has
            // stopped.
            if (newState == 0) {
                if (FeedCategoryHelper.isCategory0(fragment.category)) {
                    // The follow tip is only queued where FeedCategoryHelper.isCategory0 accepts
                    // the category; the delay is the configured stay time multiplied by 1000, so a
                    // value of 3 becomes 3000.
                    scheduler.runAfterIdle(
                        fragment.pageScope(),
                        BuzzFollowGuideSpModel.followGuideConfig.get().showGuideStayTime * 1000,
                        "follow_tip"
                    ) {
                        // These checks run when the job fires rather than when it is queued, so
                        // they see the state after the delay.
                        if (!BuzzFollowGuideSpModel.shouldShowFollowTab()) {
                            return@runAfterIdle
                        }
                        if (fragment.isResumed) {
                            if (BuzzFollowGuideSpModel.isUseDoFollowAction.value && SpipeData.instance().isLogin) {
                                return@runAfterIdle
                            }
                            tryShowFollowTip()
                        }
                    }
                }

                // The topic guide is queued with no delay on every idle, in any category.
                scheduler.runAfterIdle(fragment.pageScope(), 0, "topic_background_tip") {
                    tryShowTopicBackground()
                }

                scrolled = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Set true by any vertical movement, false by a purely horizontal one, and reset to
            // false at idle.
            scrolled = abs(dy) > 0

            topicBackground?.onFeedScrolled()
            
            guide?.let {
                // On a screen where 48dp is 144px and the height is 2000px, the guide hides when
                // offsetX <= 144 or offsetY >= 1856.
                if (it.isShowing && (it.offsetX <= DimenUtils.dp2px(48) || it.offsetY >= DimenUtils.getScreenHeight(context) - DimenUtils.dp2px(48))) {
                    it.tryHide()
                }
            }
        }
    }

    /**
     * 尝试显示follow tip
     */
    private fun tryShowFollowTip() {
        val guideConfig = BuzzFollowGuideSpModel.followGuideConfig.get()
        val targetView = feedRecyclerView
        val layoutManager = targetView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Starts at the first visible adapter position. It moves forward by one for each card
            // that has a follow view but fails the checks, so it estimates the position of the
            // chosen card; with first visible 2 and one failing card before the match, it becomes
            // 3.
            var targetPos = layoutManager.findFirstVisibleItemPosition()
            val feedCards = findVisibleCardViews(feedRecyclerView ?: return) ?: return
            // 获取第一个创作者关注位置
            var followView: View? = null
            // Cards with no follow view are skipped and do not move targetPos.
            loop@ for (view in feedCards) {
                val v = view.headerView?.followView
                if (v != null) {
                    // A card qualifies only if its follow view passes isFollowViewFullyVisible and
                    // its followStatus equals 5; a missing status counts as 0 and fails.
                    if (isFollowViewFullyVisible(v) && view.headerView?.followView?.followStatus ?: 0 == 5) {
                        followView = v
                        break@loop
                    } else {
                        // 如果是不满足条件的卡片，tip的展示的位置需要+1
                        targetPos += 1
                    }
                }
            }

            // Nothing is shown if no card qualified, however large targetPos is; with targetPos 3,
            // feedArticlePosition must be 3 or less.
            if (followView != null && targetPos >= guideConfig.feedArticlePosition) {
                showFollowTip(followView)
            }
        }
    }

    private fun tryShowTopicBackground() {
        // Needs the topicCardBackground setting and a resumed fragment; the first visible card
        // whose topic view passes isTopicBackgroundVisible is used.
        if (BuzzSettings.topicCardBackground.value && fragment.isResumed) {
            val feedCards = findVisibleCardViews(feedRecyclerView ?: return) ?: return
            var topicBackground: View? = null
            loop@for (view in feedCards) {
                val v = view.headerView?.topicBackgoundView
                if (v != null && isTopicBackgroundVisible(v)) {
                    topicBackground = v
                    break@loop
                }
            }

            if (topicBackground != null) {
                showTopicBackground(topicBackground)
            }
        }
    }

    private fun handleFollowChange(event: BuzzEvent.DoubleClickLikeAnimEvent) {
        // Only successful events on a resumed fragment reach showFollowTipForItem.
        if (event.isSuccess && fragment.isResumed) {
            showFollowTipForItem(event.itemId)
        }
    }

    private fun showTopicBackground(v: View) {
        // Without an activity nothing is shown. Otherwise a new guide replaces topicBackground,
        // and showIfEligible decides whether it appears.
        activity?.let {
            topicBackground = TopicBackgroundGuide(it, v)
            topicBackground?.showIfEligible()
        }
    }

    private fun isTopicBackgroundVisible(topicBackgroundView: View): Boolean {
        LifecycleInitializer.ensureInitialized()

        // The view must be VISIBLE, attached and shown, and its bottom on screen must sit above
        // three quarters of the screen height; on a 2000px screen, that means a bottom under 1500.
        return topicBackgroundView.visibility == View.VISIBLE && topicBackgroundView.parent != null && topicBackgroundView.isShown &&
            run {
                var isVisible = false
                val bounds = Rect()
                topicBackgroundView.getGlobalVisibleRect(bounds)
                if (bounds.bottom < DimenUtils.getScreenHeight(context) * 0.75) {
                    isVisible = true
                }
                isVisible
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(event: BuzzEvent) {
        // Events that arrive while the fragment is not user visible are dropped; other BuzzEvent
        // types fall through the when unhandled.
        if (!fragment.isUserVisible) {
            return
        }
        when (event) {
            is BuzzEvent.DoubleClickLikeAnimEvent -> handleFollowChange(event)
            is BuzzEvent.ItemEvent -> {
                onItemEvent(event)
            }
        }
    }

    private fun onItemEvent(event: BuzzEvent.ItemEvent) {
        if (event.isSuccess && fragment.isResumed) {
            showFollowTipForItem(event.itemId)
        }
    }

    private fun isFollowViewFullyVisible(v: View): Boolean {
        // visibleRate is the fraction of the view's height that is inside its local visible rect;
        // only 1 or more passes.
        var visibleRate = 0.0f
        val bounds = Rect()
        val isVisible = v.getLocalVisibleRect(bounds) && v.visibility == View.VISIBLE
        if (isVisible) {
            val viewHeight = v.height
            // With a height of 40, a top of 0 gives 1.0 and passes, while a top of 10 gives 0.75
            // and fails.
            if (bounds.top >= 0) {
                visibleRate = (viewHeight - bounds.top).toFloat() / viewHeight
            } else if (!(1 > bounds.bottom || viewHeight < bounds.bottom)) {
                visibleRate = bounds.bottom.toFloat() / viewHeight
            }
        }

        val location = IntArray(2)
        v.getLocationInWindow(location)
        // The view's top in the window, plus its measured height and the R.dimen.pq spacing, must
        // also stay below the screen height; a null context gives false.
        return context != null && visibleRate >= 1 && location[1] + v.measuredHeight + context.resources.getDimensionPixelSize(R.dimen.pq) < DimenUtils.getScreenHeight(context)
    }

    private fun showFollowTip(v: View) {
        val currentActivity = activity
        if (currentActivity != null) {
            // The old bubble is hidden before the new one is created, so this component keeps at
            // most one follow tip.
            followTipGuide?.tryHide()
            followTipGuide = null

            followTipGuide = GuideBubble(
                currentActivity,
                v,
                "FollowIconTipGuide",
                GuideOption(
                    touchable = CommonBubbleTouchable.ENABLE,
                    textId = R.string.un
                ),
                listOf("DetailContentFragment"),
                priority = 223,
                guideConfig = FollowTipConfig()
            )
            followTipGuide?.show()
            // Stores the show time, in epoch milliseconds, as followIconTipShowTime.
            BuzzFollowGuideSpModel.followIconTipShowTime.set(System.currentTimeMillis())
        }
    }

    private fun showFollowTipForItem(itemId: Long) {
        LifecycleInitializer.ensureInitialized()
        // 这里检查策略
        if (!BuzzFollowGuideSpModel.shouldShowFollowTab()) {
            return
        }
        if (BuzzFollowGuideSpModel.isUseDoFollowAction.value && SpipeData.instance().isLogin) {
            return
        }
        val feedCards = findVisibleCardViews(feedRecyclerView ?: return) ?: return

        val layoutManager = feedRecyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Finds the index of itemId among the model items between the first and last visible
            // positions, then takes the card at that index in the visible-card list. If nothing
            // matches, targetPos stays 0 and the first visible card is used.
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val lastPos = layoutManager.findLastVisibleItemPosition()
            val trackItems = fragment.feedModel.itemsInRange(firstPos, lastPos)
            var targetPos = 0
            trackItems?.forEachIndexed { index, item ->
                if (item.id == itemId) {
                    targetPos = index
                }
            }
            val feedCard = feedCards.getOrNull(targetPos) ?: return

            val followView = feedCard.headerView?.followView ?: return
            // A tip appears only if the follow view is fully visible and
            // FeedCategoryHelper.isSpecialCategory accepts the category.
            if (BuzzFollowGuideSpModel.shouldShowFollowTab()) {
                if (!BuzzFollowGuideSpModel.isUseDoFollowAction.value || !SpipeData.instance().isLogin) {
                    if (isFollowViewFullyVisible(followView)) {
                        if (FeedCategoryHelper.isSpecialCategory(fragment.category)) {
                            showFollowTip(followView)
                        }
                    }
                }
            }
        }
    }

    companion object
}
