/*
 * Binds a search result card with up to three sections, a user, a topic and that topic's rank,
 * from an AladdinStarModel, and hides each section whose data is absent. bind clears the per-bind
 * state, writes the card id into the shared EventParamHelper and fills the sections in a fixed
 * order. Each filled section adds a tag to trackingSource, and the joined string goes out with a
 * single show event. Each section's background gets a debounced click listener that holds the
 * binder, sends a click event through it with its own section tag and then navigates, except that
 * the rank listener does neither without a link.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model.AladdinStarModel
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.TopicRankInfo
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.buildFollowData
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.service.topic.TopicNavigator
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

/**
 * Holder for recycled card views: bind can run many times on the same views, so on each call every
 * section is either shown and filled or hidden.
 */
class AladdinStarCardBinder(view: View, val eventParamHelper: EventParamHelper) : FeedViewHolder<AladdinStarModel>(view) {
    /**
     * requireViewById throws if the inflated layout lacks any of these ids, so a layout mismatch
     * fails at construction rather than during bind.
     */
    private val avatarView = view.requireViewById<AvatarView>(R.id.search_avatar)
    private val userNameView = view.requireViewById<TextView>(R.id.user_name)
    private val followersView = view.requireViewById<TextView>(R.id.followers)
    private val followView = view.requireViewById<FollowView>(R.id.follow_view)
    private val userDescriptionView = view.requireViewById<TextView>(R.id.user_description)
    private val userBackground = view.requireViewById<View>(R.id.background_user)
    private val topicIconView = view.requireViewById<SSImageView>(R.id.topic_icon)
    private val topicNameView = view.requireViewById<SSTextView>(R.id.topic_name)
    private val topicTextView = view.requireViewById<SSTextView>(R.id.topic_text)
    private val topicRightView = view.requireViewById<SSImageView>(R.id.topic_right)
    private val topicBackground = view.requireViewById<View>(R.id.background_topic)
    private val rankIconView = view.requireViewById<SSImageView>(R.id.rank_icon)
    private val rankNameView = view.requireViewById<SSTextView>(R.id.rank_name)
    private val rankTextView = view.requireViewById<SSTextView>(R.id.rank_text)
    private val rankRightView = view.requireViewById<SSImageView>(R.id.rank_right)
    private val rankBackground = view.requireViewById<View>(R.id.background_rank)
    /**
     * Both are reset at the start of every bind; trackingSource collects the section tags that
     * bindUser, bindTopic and bindRank add, in that order.
     */
    private var aladdinId: String = ""
    private var trackingSource: String = ""

    private fun showTopicViews() {
        topicIconView.visibility = View.VISIBLE
        topicNameView.visibility = View.VISIBLE
        topicTextView.visibility = View.VISIBLE
        topicRightView.visibility = View.VISIBLE
    }

    private fun showRankViews() {
        rankIconView.visibility = View.VISIBLE
        rankNameView.visibility = View.VISIBLE
        rankTextView.visibility = View.VISIBLE
        rankRightView.visibility = View.VISIBLE
    }

    private fun hideTopicViews() {
        topicIconView.visibility = View.GONE
        topicNameView.visibility = View.GONE
        topicTextView.visibility = View.GONE
        topicRightView.visibility = View.GONE
    }

    /**
     * Leaves the description and follow button alone; bindUserDescription and bindUser decide
     * those two separately.
     */
    private fun showUserViews() {
        avatarView.visibility = View.VISIBLE
        userNameView.visibility = View.VISIBLE
        followersView.visibility = View.VISIBLE
        userBackground.visibility = View.VISIBLE
    }

    /**
     * Also removes the background click listener so a recycled card without a user cannot open the
     * previous user's profile.
     */
    private fun hideUserViews() {
        avatarView.visibility = View.GONE
        userNameView.visibility = View.GONE
        followersView.visibility = View.GONE
        userDescriptionView.visibility = View.GONE
        followView.visibility = View.GONE
        userBackground.visibility = View.GONE
        userBackground.setOnClickListener(null)
    }

    private fun hideRankViews() {
        rankIconView.visibility = View.GONE
        rankNameView.visibility = View.GONE
        rankTextView.visibility = View.GONE
        rankRightView.visibility = View.GONE
    }

    /**
     * Sends the show event; both report methods write aladdin_type on the same shared helper
     * before sending.
     */
    private fun reportTopicEvent(source: String) {
        eventParamHelper.addParam("aladdin_type", source)
        send(BuzzEvents.SearchAladdinShow(eventParamHelper))
    }

    /**
     * Sends the click event; all three click listeners call this with their own section tag.
     */
    private fun reportRankEvent(source: String) {
        eventParamHelper.addParam("aladdin_type", source)
        send(BuzzEvents.SearchAladdinClick(eventParamHelper))
    }

    private fun bindUserDescription(text: String?) {
        if (text.isNullOrEmpty()) {
            userDescriptionView.visibility = View.GONE
        } else {
            userDescriptionView.visibility = View.VISIBLE
            userDescriptionView.text = text
        }
    }

    /**
     * Appends to trackingSource rather than assigning it, because bindUser may already have set it
     * to user.
     */
    private fun bindTopic(topic: BuzzTopic) {
        showTopicViews()
        trackingSource += ",star_group"
        topicIconView.setImageResource(R.drawable.ic_group_search)
        topicNameView.text = topic.name
        bindTopicCounts(topic)
        topicRightView?.setColorFilter(ContextCompat.getColor(context, R.color.g4))
        val interval = DebouncedClickListener.interval
        topicBackground.setOnClickListener(TopicClickListener(interval, this, topic))
    }

    /**
     * Reached only when a topic with a forumRank exists.
     */
    private fun bindRank(info: TopicRankInfo) {
        showRankViews()
        trackingSource += ",group_rank"
        rankNameView.text = info.title
        // Cleared first so a recycled view shows no old rank when currentRank is null.
        rankTextView.text = ""
        info.currentRank?.let {
            // Ranks above 100 are capped, e.g. 42 shows NO.42 and 250 shows NO.100+.
            val rank: Any = if (it <= 100) it else "100+"
            rankTextView.text = "NO.$rank"
        }
        rankRightView?.setColorFilter(ContextCompat.getColor(context, R.color.g4))
        val interval = DebouncedClickListener.interval
        rankBackground.setOnClickListener(TopicRankClickListener(interval, this, info))
    }

    @SuppressLint("SetTextI18n")
    private fun bindTopicCounts(topic: BuzzTopic) {
        // Super topics show the follower count and other topics the talk count, e.g. a non-super
        // topic with talkCount 3 shows the formatted count, a space and the plural string chosen
        // for 3; a zero count on the applicable branch gives empty text.
        val text = when {
            topic.isSuperTopic && topic.followerCount > 0 -> AppViewUtils.formatCount(itemView.context, topic.followerCount) + " " + itemView.context.getString(R.string.aip)
            !topic.isSuperTopic && topic.talkCount > 0 -> context.resources.getQuantityString(R.plurals.q, topic.talkCount.toInt(), topic.talkCount)
                    .let { AppViewUtils.formatCount(itemView.context, topic.talkCount) + " " + it }
            else -> ""
        }
        topicTextView?.text = text
    }

    /**
     * Order matters: the card id is on the helper before any section binds, and bindUser must run
     * before bindTopic and bindRank because it assigns trackingSource while they append. With all
     * three sections present, the show event gets user,star_group,group_rank.
     */
    fun bind(data: AladdinStarModel) {
        val cardData = data.card
        aladdinId = cardData?.aladdinId?.toString() ?: ""
        trackingSource = ""
        eventParamHelper.addParam("aladdin_id", aladdinId)
        // Any null along this chain hides the user section.
        cardData?.user?.let { bindUser(it, ServiceFactory.getService(AccountService::class.java).isAccountBound(it.id), eventParamHelper) } ?: hideUserViews()
        cardData?.topic?.let { bindTopic(it) } ?: hideTopicViews()
        // The rank depends on the topic: without a topic this chain is null and the rank views are
        // hidden as well.
        cardData?.topic?.forumRank?.let { bindRank(it) } ?: hideRankViews()
        reportTopicEvent(trackingSource)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUser(user: BuzzUser, hideFollow: Boolean, parentHelper: EventParamHelper) {
        // A child helper that carries the profile and follow source params; it is used for the
        // follow presenter and the profile route, but not for the card's own events.
        val profileHelper = EventParamHelper(parentHelper, "BuzzAladdinStarCardBinder")
        profileHelper.addParam("enter_profile_click_by", "click_aladdin")
        profileHelper.addParam("follow_source", "aladdin")
        trackingSource = "user"
        showUserViews()
        AppImageLoader.loadImage(avatarView.getAvatarIcon().loadModel().placeholder(R.drawable.a0y), user.avatarUrl)
        userNameView.text = user.name
        bindUserDescription(user.description)
        // A missing follower count is shown as 0.
        val followerNumber = user.followerCount ?: 0L
        followersView.text = AppViewUtils.formatCount(context, followerNumber) + " " + context.resources.getQuantityText(R.plurals.a0, followerNumber.toInt())
        // hideFollow is the result of AccountService.isAccountBound for this user's id, computed
        // in bind.
        if (hideFollow) {
            followView.visibility = View.GONE
        } else {
            followView.visibility = View.VISIBLE
            ServiceFactory.getService(FollowPresenterFactory::class.java)
                    .buildFollowPresenter(
                            followView as FollowComponent.IFollowView,
                            profileHelper,
                            2,
                            false
                    ).apply {
                        // start runs before bindView passes the presenter its follow data.
                        this.start()
                        this.bindView(user.buildFollowData(ServiceFactory.getService(AccountService::class.java).isAccountBound(user.id)))
                    }
        }
        val interval = DebouncedClickListener.interval
        userBackground.setOnClickListener(UserClickListener(interval, this, user, profileHelper))
    }

    class UserClickListener(
        interval: Long,
        private val binder: AladdinStarCardBinder,
        private val user: BuzzUser,
        private val helper: EventParamHelper
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A null view does nothing, not even the event.
            view ?: return
            binder.reportRankEvent("user")
            // Opens the profile route with the user's id and the profile helper's params.
            SmartRouter.buildRoute(AppInit.application, "//buzz/user_profile_v2")
                .withParam("user_id", user.id)
                .withEventParams(helper)
                .open()
        }
    }

    class TopicClickListener(
        interval: Long,
        private val binder: AladdinStarCardBinder,
        private val topic: BuzzTopic
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            binder.reportRankEvent("star_group")
            // Topic navigation gets the binder's card-level helper, not a profile helper.
            ServiceFactory.getService(TopicNavigator::class.java)
                    .navigateToTopicDetailAndSendEvent(this.topic, binder.context, binder.eventParamHelper)
        }
    }

    class TopicRankClickListener(
        interval: Long,
        private val binder: AladdinStarCardBinder,
        private val info: TopicRankInfo
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            view ?: return
            // Without a link the click does nothing: no event is sent and no URL is opened.
            val link = info.link ?: return
            binder.reportRankEvent("group_rank")
            link.openUrl(binder.context)
        }
    }
}
