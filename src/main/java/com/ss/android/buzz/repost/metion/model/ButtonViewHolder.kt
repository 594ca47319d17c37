/*
 * Holds the button row's view. Binding it calls the presenter's onLoadMore at once, with no click
 * needed, so each bind starts a load.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener

class ButtonViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(presenter: MentionActionListener) {
        presenter.onLoadMore()
    }
}
