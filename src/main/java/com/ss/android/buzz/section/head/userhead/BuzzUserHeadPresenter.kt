/*
 * Presenter for a feed card's user header. It binds a BuzzHeadInfoModel into the head view, drives
 * the follow button through a presenter built by FollowPresenterFactory, binds the topic
 * background tracker and forwards section actions to registered observers. refreshData is the main
 * path: it writes event params, picks follow visibility, binds the view, stores mModel, wires the
 * visibility listener and then updates the topic follow recommendation from the fragment's
 * HeadViewModel. onAttach registers with EventBus, and reloadHead undoes this; reset and onDestroy
 * both call reloadHead. Most other methods read mModel, so they expect refreshData to have run
 * with a non-null user first.
 */
package com.ss.android.buzz.section.head.userhead

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.BuzzFeedItemStatus
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.eventbus.GroupModifiedEvent
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.recommend.RecommendFollowState
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.head.HeadViewModel
import com.ss.android.buzz.section.head.topicbackground.TopicBackgroundTracker
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.ShadowSection
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.openUserProfile
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.indicator.FollowIndicator
import com.ss.android.uilib.util.DimenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

open class BuzzUserHeadPresenter(private val mView: BuzzHeadContract.HeadView, private val mEventParamHelper: EventParamHelper, private var mConfig: BuzzHeadConfig) : BuzzHeadContract.HeadPresenter, DefaultLifecycleObserver {
    private var followed: Boolean = false
    /**
     * True between onResume and onPause of the config's lifecycle owner; reportGroupCategory sends
     * its event only while this is true.
     */
    private var resumed: Boolean = false
    private var extraMargin: Int = 0
    /**
     * Holds no duplicates, because addObserver checks contains first; reloadHead empties it.
     */
    private val mObserverList: ArrayList<ActionObserver<BuzzSectionAction>> = ArrayList()
    override fun getMObserverList() = mObserverList
    /**
     * The view's follow view is cast to FollowComponent.FollowView2, so a view that returns any
     * other type makes construction throw ClassCastException.
     */
    private val followPresenter = ServiceFactory.getService(FollowPresenterFactory::class.java).buildFollowPresenter(mView.getFollowView() as FollowComponent.FollowView2, mEventParamHelper, mConfig.sourceType, true)
    private val topicBackgroundPresenter = TopicBackgroundTracker(mView.getTopicBackgoundView())
    /**
     * Assigned only in refreshData when the model has a user. hideHead, isHeadExpanded,
     * go2DetailPage and visibilityListener read it without checking, so calling them before such a
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var mModel: BuzzHeadInfoModel
    /**
     * Set in init only when config.fragment is a Fragment. ViewModelProviders.of(fragment).get
     * returns one instance per fragment, so heads in the same fragment share its topics data.
     */
    var recommendViewModel: HeadViewModel? = null
        private set
    /**
     * Rebinds the user with the new follow result. Only when the result is true and the fragment
     * is the popular feed does it post the user's avatar to that activity's main tab.
     */
    private val visibilityListener: FollowIndicator = object : FollowIndicator {
        override fun updateIndicator(result: Boolean, count: Int) {
            mView.bindUser(mModel.user, result, true)
            if (!result) return
            val isPopularFeed = ServiceFactory.getService(FeedFragmentFactory::class.java).isFeedType(mConfig.fragment, FeedType.POPULAR_FEED)
            if (isPopularFeed) {
                (mConfig.fragment?.activity)?.let {
                    ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(it)?.let {
                        it.imageLiveData.postValue(mModel.user?.avatar)
                    }
                }
            }
        }
    }

    /**
     * The view starts disabled until onAttach or updateFollowState enables it. Adding this as a
     * lifecycle observer is what feeds onResume, onPause and onDestroy.
     */
    init {
        mView.setVEnabled(false)
        mView.setPresenter(this)
        mView.setLocale(mConfig.mLocale)
        mConfig.lifecycleOwner?.let {
            it.getLifecycle()?.addObserver(this)
        }
        (mConfig.fragment as? Fragment)?.let {
            recommendViewModel = ViewModelProviders.of(it).get(HeadViewModel::class.java)
        }
    }

    override val headConfig: BuzzHeadConfig
        get() = mConfig
    /**
     * Returns true once refreshData has stored a model; it reads no follow data.
     */
    override val isFollowing: Boolean
        get() = ::mModel.isInitialized

    /**
     * isPreLoad controls visibility and isLoaded controls enabled state. refreshData passes (true,
     * true) on a forced update and (false, false) when the model has no user, which hides and
     * disables the view.
     */
    override fun updateFollowState(isPreLoad: Boolean, isLoaded: Boolean) {
        mView.setVEnabled(isLoaded)
        mView.setVVisibility(if (isPreLoad) View.VISIBLE else View.GONE)
    }

    override fun onAttach() {
        mView.setVEnabled(true)
        followPresenter.reset()
        // EventBus throws if the same subscriber registers twice, so repeated attaches are guarded
        // here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun reset() {
        reloadHead()
    }

    fun render() {
        mView.setVVisibility(if (mConfig.showHead) View.VISIBLE else View.GONE)
    }

    /**
     * Tears down everything onAttach and refreshData set up: the follow presenter binding, the
     * scroll listener, the observers and the EventBus subscription.
     */
    override fun reloadHead() {
        followPresenter.onDetach()
        topicBackgroundPresenter.removeScrollListener()
        mObserverList.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * False when the setting is off or category_name is missing; otherwise true only if the
     * category appears in the configured list.
     */
    private fun isCategoryInTopics(): Boolean {
        val recommandConfig = BuzzSettings.followRecommendViewConfig.getValue()
        val categoryName = mEventParamHelper.getString("category_name")
        return recommandConfig.showRecmd && categoryName != null && recommandConfig.showCategories.contains(categoryName)
    }

    /**
     * Shows the more-action dialog for the cached article. It prefers the current activity and
     * falls back to the view's context. Nothing happens when detailAction, which trackFollowState
     * sets, the cached article or a FragmentActivity is missing.
     */
    override fun hideHead() {
        mConfig.detailAction?.let { action ->
            val activity = AppData.inst().currentActivity as? FragmentActivity ?: mView.getCtx() as? FragmentActivity
            mModel.cacheArticle?.let {
                if (action != null && activity != null) {
                    ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(it, activity, mEventParamHelper, action, BuzzActionBarPosition.FEED_CARD_ACTION_BAR, headConfig.isPinned)
                }
            }
        }
    }

    /**
     * Returns whether it navigated. A non-empty distance returns false at once. Otherwise an
     * interest forum opens the topic link, with a copy of the event params placed in a Bundle, and
     * returns true.
     */
    override fun isHeadExpanded(): Boolean {
        if (!TextUtils.isEmpty(mModel.distance)) {
            return false
        }
        val topic = mModel.interestForum
        if (topic != null) {
            val topicParams = EventParamHelper(mEventParamHelper, "go2TopicDetailPage")
            topicParams.putString("topic_click_position", "follow_topic_portrait")
            topicParams.putString("follow_group_type", "joined_topic")
            openUrl(topic.link, mView.getCtx(), StatisticBundleHelper.putEventParams(Bundle(), topicParams))
            return true
        }
        return false
    }

    /**
     * The offset is applied as the view's bottom margin.
     */
    override fun setTopOffset(topOffset: Int) {
        mView.setBottomMargin(topOffset)
    }

    override fun setHeadExpanded(expanded: Boolean) {
        followed = expanded
    }

    fun setExtraMargin(extraMargin: Int) {
        this.extraMargin = extraMargin
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        reloadHead()
    }

    /**
     * For example, the viewer's own head, a profile page, any interest forum or a
     * BuzzHeadLocaleConfig each yield false.
     */
    private fun shouldShowFollow(user: BuzzHeadInfoModel): Boolean {
        val noForum = (user.interestForum == null)
        val notSelf = !AccountServiceHolder.isSelf(user.headId) && !user.isProfilePage
        val isLocaleConfig = (mConfig is BuzzHeadLocaleConfig)
        return notSelf && noForum && !isLocaleConfig
    }

    /**
     * Writes into the shared mEventParamHelper: 0 means allowed and 1 means banned, and log_extra
     * becomes null without a cached article. follow_group_type is only ever set here, never
     * removed.
     */
    private fun bindModelState(model: BuzzHeadInfoModel) {
        mEventParamHelper.putInt("is_favorite_banned", if (model.actionControl.resolveEnableSave()) 0 else 1)
        mEventParamHelper.putInt("is_share_banned", if (model.actionControl.resolveEnableShare()) 0 else 1)
        model.cacheArticle.run {
            mEventParamHelper.putString("log_extra", this?.logExtra)
        }
        if (model.interestForum != null) {
            mEventParamHelper.putString("follow_group_type", "joined_topic")
        }
    }

    override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
        // The unchecked cast is needed because the list is typed ActionObserver<BuzzSectionAction>
        // while the parameter is contravariant. contains uses equals, so an equal observer is not
        // added twice.
        if (!mObserverList.contains(observer as ActionObserver<BuzzSectionAction>)) {
            mObserverList.add(observer)
        }
    }

    /**
     * Observers receive the action in registration order.
     */
    fun dispatchAction(action: BuzzSectionAction) {
        mObserverList.forEach {
            it.onAction(action)
        }
    }

    override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
        mObserverList.remove(observer as ActionObserver<BuzzSectionAction>)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupModified(event: GroupModifiedEvent) {
        // Events for other groups are ignored, as are events that arrive before mModel is bound.
        if (!::mModel.isInitialized) return
        if (mModel.groupId != event.groupId) return
        // The status object is created lazily. When cacheArticle is null, status stays null and no
        // flag changes.
        if (mModel.cacheArticle?.groupModifyStatus == null) {
            mModel.cacheArticle?.groupModifyStatus = BuzzFeedItemStatus()
        }
        val status = mModel.cacheArticle?.groupModifyStatus
        // 1 / 2 set and clear the featured flag, 16 / 32 set and clear the stick flag
        when (event.modifyType) {
            1 -> {
                status?.featuredStatus = 1
            }
            2 -> {
                status?.featuredStatus = 0
            }
            16 -> {
                status?.stickStatus = 1
            }
            32 -> {
                status?.stickStatus = 0
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Reads the topic map keyed by group id. When the category is listed and the entry has
     * recommendations, it shows the arrow and follow button with a 72dp right margin; otherwise it
     * hides the arrow and uses 36dp. A null or empty map returns early and leaves the arrow as it
     * was.
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateFollowRecommend(model: BuzzHeadInfoModel) {
        val topicsData = (recommendViewModel?.topicsLiveData?.value as LinkedHashMap<Long, RecommendFollowState>?)
        if (topicsData == null || topicsData.isEmpty()) {
            return
        }
        val followState = topicsData[model.groupId]
        // Example: a category outside the configured list takes the 36dp branch even when the map
        // has an entry with recommendations.
        val catInTopic = isCategoryInTopics()
        val recommendList = followState?.recommendModel?.followRecommendsList
        if (catInTopic && followState != null && !recommendList.isNullOrEmpty()) {
            if (mView.getArrowView() != null) {
                mView.getArrowView()!!.visibility = View.VISIBLE
            }
            followPresenter.setFollowState(View.VISIBLE)
            // The smart cast works because mView is a private val.
            if (mView is BuzzUserHeadView) {
                mView.setFollowRightMargin(DimenUtils.dpToPx(72).toInt())
            }
            // An expanded entry binds the recommendation card with feed_follow params. A collapsed
            // one rotates the arrow from 180 to 0 degrees over 10 ms and hides it.
            if (followState.isExpanded) {
                val params = EventParamHelper(mEventParamHelper, BuzzUserHeadPresenter::class.java.name)
                params.putLong("group_id", model.groupId)
                params.putString("card_show_position", "feed_follow")
                params.putString("follow_source", "feed_follow")
                params.putString("enter_profile_click_by", "feed_follow")
                mView.bindRecommendFollow(followState.recommendModel, params)
            } else {
                ObjectAnimator.ofFloat(mView.getArrowView(), "rotation", 180.0f, 0.0f).apply {
                    duration = 10
                }.start()
                mView.hideArrow()
            }
        } else {
            if (mView.getArrowView() != null) {
                mView.getArrowView()!!.visibility = View.GONE
            }
            if (mView is BuzzUserHeadView) {
                mView.setFollowRightMargin(DimenUtils.dpToPx(36).toInt())
            }
            mView.hideArrow()
        }
    }

    /**
     * payload is ignored, and forceUpdateFollow takes the interface's default.
     */
    override fun bindHeadPayload(model: BuzzHeadInfoModel, payload: Any?) {
        refreshData(model)
    }

    /**
     * With no user, mModel is not replaced and keeps any earlier model.
     */
    override fun refreshData(model: BuzzHeadInfoModel, forceUpdateFollow: Boolean) {
        bindModelState(model)
        if (model.user != null) {
            trackFollowState(AccountServiceHolder.isSelf(model.headId))
            if (forceUpdateFollow) {
                updateFollowState(true, true)
            }
            if (model.followModel != null && shouldShowFollow(model)) {
                followPresenter.bindView(model.followModel!!)
                updateFollowVisibility(mConfig.isAnimated, model.followModel!!.followed)
            } else {
                followPresenter.setFollowState(View.GONE)
            }
            topicBackgroundPresenter.bind(model)
            mView.bindHeadInfo(model, mEventParamHelper)
            // mModel is stored before bindFollowView and updateFollowRecommend, so the visibility
            // listener's callbacks, which read it, see this model.
            this.mModel = model
            ServiceFactory.getService(FollowPresenterFactory::class.java).bindFollowView(followPresenter, visibilityListener)
            // topic follow card
            updateFollowRecommend(model)
        } else {
            // 如果没有用户则不绑定
            updateFollowState(false, false)
        }
    }

    /**
     * Only compact configs open the profile. The media id falls back to 0 for logging, and
     * clicking the name adds the relationship label. After navigation a ShadowSection action goes
     * to every observer.
     */
    override fun go2DetailPage(isClickName: Boolean) {
        if (!mConfig.isCompact) {
            return
        }
        mModel.user?.let { user ->
            val mediaId = mModel.cacheArticle?.mediaId ?: 0L
            ALog2.log("open_profile", "article media id: $mediaId -- user id: ${user.userId} -- user link: ${user.deepLink ?: ""}")

            if (isClickName) {
                mEventParamHelper.putString("enter_profile_click_by", "relation_label")
                val buzzUser = user
                val relationShipType = buzzUser.relationType
                mEventParamHelper.putString("group_relation_label", RelationshipViewUtils.getRelationshipLabel(relationShipType, mModel.followModel?.followed))
            }
            openUserProfile(user, mView.getCtx(), mEventParamHelper) {
                withParam("target_tab", "post")
                withParam("arouter_extra_bundle_9527", StatisticBundleHelper.putEventParams(Bundle(), mEventParamHelper))
            }
            val action = ShadowSection()
            dispatchAction(action)
        }
    }

    /**
     * The value written here is what hideHead passes to the more-action dialog; subclasses may
     * override it.
     */
    open fun trackFollowState(isSelf: Boolean) {
        mConfig.detailAction = if (isSelf) EventDefine.EventTypes.SELF else EventDefine.EventTypes.OTHERS
    }

    /**
     * Example: an animated config with followed true hides the button; any other pair shows it.
     */
    private fun updateFollowVisibility(isOnStyle: Boolean, followed: Boolean) {
        if (isOnStyle && followed) {
            followPresenter.setFollowState(View.GONE)
        } else {
            followPresenter.setFollowState(View.VISIBLE)
        }
    }

    /**
     * Sends trending_now_show with group_id, position "feed" and category_name, only while
     * resumed; calls made while paused are dropped.
     */
    fun reportGroupCategory(groupId: Long, categoryName: String) {
        if (resumed) {
            with(TrendingNowShowEvent()) {
                this.putJsonObjects(JSONObject().apply {
                    put("group_id", groupId)
                    put("position", "feed")
                    put("category_name", categoryName)
                })
                EventDispatcher.sendEvent(this)
            }
        }
    }

    class TrendingNowShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "trending_now_show"
        }
    }
}
