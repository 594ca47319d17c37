package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R

/**
 * The ViewHolder of the subscribe count summary.
 * @param itemView view
 */
class SubscribeSummaryViewHolder(itemView: View) : BaseViewHolder(view = itemView) {
    /**
     * Construct new {@link SubscribeSummaryViewHolder} from {@link LayoutInflater} and parent {@link ViewGroup}
     * @param inflater inflater
     * @param parent parent
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
            inflater.inflate(R.layout.subscribe_user_item,
                    parent,
                    false))

    /**
     * Bind the summary view to {@link SubscribePresenter}
     * @param presenter SubscribePresenter
     */
    fun bindPresenter(presenter: SubscribePresenter) {
        // A missing count shows as zero, which still picks a plural form, e.g. "0 subscriptions".
        val count = presenter.subscribeCount ?: 0
        val account = AccountServiceHolder.accountService
        // A missing userId is checked as 0. Only the other-user wording passes userName, as a
        // second format argument after the count.
        val summary = if (account.isAccountBound(presenter.userId ?: 0)) {
            itemView.resources.getQuantityString(R.plurals.own_subscribe_count, count, count)
        } else {
            itemView.resources.getQuantityString(R.plurals.user_subscribe_count, count, count, presenter.userName)
        }
        // The avatar is always the placeholder and is never loaded from a URL.
        itemView.requireViewById<AvatarView>(R.id.subscribe_avatar).getAvatarIcon().apply {
            setImageResource(R.drawable.avatar_placeholder)
        }
        itemView.requireViewById<NameIconView>(R.id.name).apply {
            setName(summary)
        }
    }
}
