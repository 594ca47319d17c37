/*
 * Row holder for one interacting user. bindItem fills the avatar and name, then builds a follow
 * presenter wired to the row's follow button with event parameters. It also sets a debounced click
 * that reports the user. unbind, called from the delegate's recycle hook, detaches whichever
 * presenter the last bind with a user stored. Every view lookup goes through ids in the hb layout.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.buzz.notificationinteract.BuzzNotificationInteractUsersFragment
import com.ss.android.buzz.notificationinteract.binder.NotificationInteractCallback
import com.ss.android.buzz.notificationinteract.viewmodel.NotificationInteractViewModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R

class UserViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseInteractViewHolder(inflater.inflate(R.layout.hb, parent, false)) {
    /**
     * Set only in bindItem's user branch, so it stays null until such a bind and unbind then does
     * nothing.
     */
    var followPresenter: FollowComponent.FollowPresenter? = null

    fun unbind() {
        followPresenter?.onDetach()
    }

    /**
     * When the item has no user, the row is hidden and its click listener cleared. A new follow presenter is built on each bind and
     * kept so unbind can detach it.
     */
    fun bindItem(user: UserInteractItem, presenter: NotificationInteractCallback) {
        // bind user's avatar, display the default if not valid
        user.user?.let { interactUser ->
            itemView.visibility = View.VISIBLE
            // Sets a placeholder and a circle crop before loading avatarUrl. requireViewById
            // throws if the id is missing from the layout.
            itemView.requireViewById<AvatarView>(R.id.avatar).getAvatarIcon().placeholder(R.drawable.a0y).circleCrop().load(interactUser.avatarUrl)
            // The screen name is parsed as HTML so any markup renders. A null name becomes an
            // empty string.
            itemView.requireViewById<NameIconView>(R.id.name).setName(Html.fromHtml(interactUser.screenName ?: ""))

            val helper = EventParamHelper(
                presenter.statisticsHelper,
                BuzzNotificationInteractUsersFragment::class.java.name
            ).apply {
                // follow_source is added only to these follow parameters; the click report in
                // doClick builds a fresh helper without it.
                addParam("follow_source", "notification_more_aggr")
            }

            // The follow view is cast to FollowView2, which throws if the layout holds another
            // type. reset() runs before any state is applied, so nothing from a previous row
            // carries over.
            val followPresenter = ServiceFactory.getService(FollowPresenterFactory::class.java).buildFollowPresenter(itemView.findViewById<FollowView>(R.id.follow) as FollowComponent.FollowView2, helper, 1, true, FollowStatus())
                .apply { reset() }

            with(interactUser) {
                followPresenter.setFollowState(
                    if (AccountServiceHolder.accountService.isAccountBound(userId ?: 0L)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                )
                // A null hasFollowed counts as not followed and a null userId as 0. sourceName is
                // the HTML name reduced to plain text.
                followPresenter.bindView(
                    FollowModel(
                        followed = hasFollowed ?: false,
                        mediaId = userId ?: 0L,
                        sourceName = Html.fromHtml(screenName ?: "").toString()
                    )
                )
            }

            this.followPresenter = followPresenter
            itemView.requireViewById<FollowView>(R.id.follow).setBackgroundResource(R.drawable.ou)

            // Each bind replaces the previous listener, so a click always reports the user of the
            // current bind rather than one from an earlier recycled row.
            itemView.setOnClickListener(object : DebouncedClickListener(1000) {
                override fun doClick(view: View?) {
                    NotificationInteractViewModel.reportUserClick(
                        interactUser,
                        EventParamHelper(
                            presenter.statisticsHelper,
                            BuzzNotificationInteractUsersFragment::class.java.name
                        )
                    )
                }
            })
        } ?: run {
            itemView.visibility = View.GONE
            itemView.setOnClickListener(null)
        }
    }
}
