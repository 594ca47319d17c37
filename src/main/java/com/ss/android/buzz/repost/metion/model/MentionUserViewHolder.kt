/*
 * Thin holder around BuzzMentionUserView. bind only passes the user and presenter on, so all row
 * logic lives in the view.
 */
package com.ss.android.buzz.repost.metion.model

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener

class MentionUserViewHolder(val view: BuzzMentionUserView) : RecyclerView.ViewHolder(view) {
    fun bind(user: BuzzUser, presenter: MentionActionListener) {
        view.bind(user, presenter)
    }
}
