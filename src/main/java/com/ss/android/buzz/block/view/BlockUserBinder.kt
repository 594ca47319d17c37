/*
 * Connects blocked-user list items to their rows in a multitype list. onCreateViewHolder builds a
 * BlockUserViewHolder from an inflated row, handing it the activity and presenter, and
 * onBindViewHolder passes each BlockUser to that holder's bind.
 */
package com.ss.android.buzz.block.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.block.presenter.BlockPresenterContracts
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class BlockUserBinder(
    private val activity: Activity,
    private val presenter: BlockPresenterContracts.BlockUserView
): ItemViewBinder<BlockActionContract.BlockUser, BlockUserViewHolder>() {

    override fun onBindViewHolder(holder: BlockUserViewHolder, user: BlockActionContract.BlockUser) {
        holder.bind(user)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BlockUserViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = inflater.inflate(R.layout.buzz_block_user_item, parent, false)
        return BlockUserViewHolder(activity, view, presenter)
    }
}
