/*
 * Renders one user of the followers or following list. bind fills the avatar, name, optional
 * author type and description from the item's SubscribeUserInfo, then builds a new follow
 * presenter for the follow button. Because holders are reused, bind first calls release to detach
 * any presenter left from an earlier row, and it keeps the new one in followPresenter so the
 * adapter's recycle path can detach it later. Avatar taps and row taps both open the user's
 * profile through debounced listeners that tag the event with which list the presenter shows.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.subscribelist.BuzzSubscribeListFragment
import com.ss.android.buzz.subscribelist.navigateToUserProfile
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R

/**
 * The ViewHolder with follow button
 * @param inflater view inflater
 * @param parent parent, in order to generate {@link LayoutParams}
 */
class FollowViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder(inflater.inflate(R.layout.subscribe_user_item, parent, false)) {

    /**
     * Holds the presenter built by the latest bind; it is null before the first bind and after
     * release.
     */
    var followPresenter: FollowComponent.FollowPresenter? = null

    /**
     * release the presenter
     */
    fun release() {
        followPresenter?.onDetach()
        // Clearing the field means a second release does not call onDetach on the same presenter
        // again.
        followPresenter = null
    }

    /**
     * Bind description to {@link SSTextView}
     *
     * @param description description
     * @param ssTextView SSTextView
     */
    private fun bindDescription(
            description: String?,
            ssTextView: SSTextView
    ) {
        // Null or empty descriptions hide the view and also clear its text, so a reused holder
        // shows nothing from the user it displayed before.
        if (description.isNullOrEmpty()) {
            ssTextView.visibility = View.GONE
            ssTextView.text = ""
        } else {
            ssTextView.text = description
            ssTextView.visibility = View.VISIBLE
        }
    }

    /**
     * bind the model to view, which contain user info and relative follow presenter.
     * @param item FollowItem
     * @param presenter SubscribePresenter
     */
    fun bind(item: FollowItem, presenter: SubscribePresenter) {
        /** bind avatar **/
        val userModle = item.userModel
        itemView.requireViewById<AvatarView>(R.id.subscribe_avatar).apply {
            this.getAvatarIcon().placeholder(R.drawable.avatar_placeholder).load(userModle.avatarUrl)
            // The listener is replaced on every bind, so it refers to the current user and
            // presenter.
            this.setOnClickListener(ProfileClickListener(userModel = userModle, presenter = presenter))
        }
        /** bind name **/
        itemView.requireViewById<NameIconView>(R.id.name).apply {
            setName(userModle.name.orEmpty())
        }
        // The author type is parsed from authorInfo and applied only while this preference is
        // enabled; a null parse result passes null as the type.
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            itemView.requireViewById<NameIconView>(R.id.name).apply {
                this.setAuthorType(parseUserAuthorInfo(userModle.authorInfo)?.authType)
            }
        }

        val description = userModle.description
        /** bind description **/
        itemView.requireViewById<SSTextView>(R.id.description).apply {
            bindDescription(description, this)
        }

        /** bind follow action **/
        release()
        // A new follow presenter is built from the factory service on every bind rather than
        // reused; the follow view must also implement FollowView2, or the cast throws.
        val presenterFactory =
                ServiceFactory.getService(FollowPresenterFactory::class.java)
        val followView: FollowComponent.FollowView2 =
                itemView.requireViewById<FollowView>(R.id.follow) as FollowComponent.FollowView2
        val eventParam = presenter.eventParamHelper
        val followPresenter: FollowComponent.FollowPresenter =
                presenterFactory.buildFollowPresenter(
                        followView,
                        EventParamHelper(
                                eventParam, BuzzSubscribeListFragment::class.java.name),
                        22,
                        true
                )
        // reset here registers the presenter, paired with onDetach in release, which the adapter
        // calls when this holder is recycled (its onAttach is the button's follow action).
        followPresenter.reset()
        // Only a followState of exactly 1 counts as followed, and any other value, including null,
        // counts as not followed; a null userId becomes 0.
        followPresenter.bindView(
                FollowModel(
                        userModle.followState == 1L,
                        userModle.userId ?: 0L,
                        userModle.name.orEmpty()
                )
        )

        // The button is hidden when the row's user is the bound account (the userId is checked,
        // with 0 if null) or when hideFollowButton equals 1; for example, another user with
        // hideFollowButton 0 keeps it visible.
        followPresenter.setFollowState(if (AccountServiceHolder.accountService.isAccountBound(userModle.userId ?: 0) || userModle.hideFollowButton == 1L) View.GONE else View.VISIBLE)

        // The presenter is stored only after it is fully set up, so a later release detaches
        // exactly this one.
        this.followPresenter = followPresenter

        // Row taps lead to the same profile navigation as avatar taps.
        itemView.setOnClickListener(ItemClickListener(presenter = presenter, userModel = userModle))
    }

    /**
     * Profile Click Listener
     * @param refreshInterval click interval
     */
    internal class ProfileClickListener(
        private val userModel: SubscribeUserInfo,
        private val presenter: SubscribePresenter,
        refreshInterval: Long = 1000L
    ) :
        DebouncedClickListener(refreshInterval) {
        /**
         * eventParamHelper is read at click time rather than at bind time. isFollowerList being
         * null or false both count as the following list.
         */
        override fun doClick(view: View?) {
            val eventParam = presenter.eventParamHelper
            val enterProfileClickBy =
                    if (presenter.isFollowerList == true) "homepage_followers_list" else "homepage_following_list"
            EventParamHelper(
                    eventParam, BuzzSubscribeListFragment::class.java.name).apply {
                addParam("enter_profile_click_by", enterProfileClickBy)
            }.apply {
                userModel.navigateToUserProfile(this)
            }
        }
    }

    /**
     * Item Click Listener
     * @param refreshIntervals click interval
     */
    internal class ItemClickListener(
        private val presenter: SubscribePresenter,
        private val userModel: SubscribeUserInfo,
        refreshIntervals: Long = 1000L
    ) :
        DebouncedClickListener(refreshIntervals) {
        /**
         * Same result as ProfileClickListener; it differs only in using run instead of apply for
         * the navigation call, which changes nothing here.
         */
        override fun doClick(view: View?) {
            val eventParam = presenter.eventParamHelper
            EventParamHelper(
                    eventParam, BuzzSubscribeListFragment::class.java.name).apply {
                val enterProfileClickBy =
                        if (presenter.isFollowerList == true) "homepage_followers_list" else "homepage_following_list"
                addParam("enter_profile_click_by", enterProfileClickBy)
            }.run {
                userModel.navigateToUserProfile(this)
            }
        }
    }
}
