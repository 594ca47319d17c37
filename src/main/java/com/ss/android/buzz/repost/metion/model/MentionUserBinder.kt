/*
 * Binder for user rows. Each BuzzUser in the adapter gets a MentionUserViewHolder wrapping a new
 * BuzzMentionUserView, and binding forwards the user and the presenter to that view.
 */
package com.ss.android.buzz.repost.metion.model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener
import me.drakeet.multitype.ItemViewBinder

class MentionUserBinder(private val context: Context, private val presenter: MentionActionListener) : ItemViewBinder<BuzzUser, MentionUserViewHolder>() {
    override fun onBindViewHolder(holder: MentionUserViewHolder, item: BuzzUser) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MentionUserViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun bindItem(holder: MentionUserViewHolder, user: BuzzUser) {
        holder.bind(user, presenter)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MentionUserViewHolder {
        // The inflater and parent go unused here. The view is built in code from the stored
        // context and sizes itself in its own init block.
        return MentionUserViewHolder(BuzzMentionUserView(context))
    }
}
