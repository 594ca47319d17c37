/*
 * Binds the loading item in the block list. onCreateViewHolder inflates the loading layout and
 * gives a LoadingViewHolder the presenter, and onBindViewHolder hands each BlockLoadingModel to
 * that holder's bind.
 */
package com.ss.android.buzz.block.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.block.presenter.BlockPresenterContracts
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class LoadingBinder(
    private val presenter: BlockPresenterContracts.BlockUserView
): ItemViewBinder<BlockActionContract.BlockLoadingModel, LoadingViewHolder>() {

    override fun onBindViewHolder(
        holder: LoadingViewHolder,
        item: BlockActionContract.BlockLoadingModel
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        val view = inflater.inflate(R.layout.buzz_block_loading_item, parent, false)
        return LoadingViewHolder(view, presenter)
    }

}
