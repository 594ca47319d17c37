/*
 * Fills one blocked-user row. bind loads the avatar with a placeholder, shows the name, and wires
 * the unblock button to the presenter. Views are looked up again on every bind rather than cached.
 * The recycle and detach hooks do nothing.
 */
package com.ss.android.buzz.block.view

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.block.presenter.BlockPresenterContracts
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.uilib.avatar.AvatarView
import id.co.quavinia.R

class BlockUserViewHolder(
    private val activity: Activity,
    private val rootView: View,
    val presenter: BlockPresenterContracts.BlockUserView
) :
    FeedViewHolder<BlockActionContract.BlockUser>(rootView) {

    fun bind(data: BlockActionContract.BlockUser) {

        // requireViewById throws if the layout lacks this id, so a missing view fails here at bind
        // time instead of yielding null.
        val userImage = rootView.requireViewById<AvatarView>(R.id.user_portrait)
        val load = userImage.getAvatarIcon().loader().placeholder(R.drawable.avatar_placeholder)
        load.load(data.avatarUrl)

        val userName = rootView.requireViewById<TextView>(R.id.user_name)
        userName.text = data.name

        val congratsMessage = rootView.requireViewById<Button>(R.id.unblock)
        // Each bind replaces the listener, so a recycled row reports the user it currently shows,
        // not one bound to it earlier.
        congratsMessage.setOnClickListener {
            presenter.onUserUnblocked(data)
        }

    }

    override fun onRecycle() {
    }

    override fun onDetach() {
    }

}
