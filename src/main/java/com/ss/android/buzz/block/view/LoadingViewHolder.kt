/*
 * Row for the loading item. Each bind starts the CircularProgressView animation and then calls
 * hideLoading on the presenter, so that call repeats whenever the row is bound again.
 */
package com.ss.android.buzz.block.view

import android.view.View
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.buzz.block.presenter.BlockPresenterContracts
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.uilib.base.CircularProgressView
import id.co.quavinia.R

class LoadingViewHolder(private val rootView: View,
                        private val presenter: BlockPresenterContracts.BlockUserView)
    : FeedViewHolder<BlockActionContract.BlockLoadingModel>(rootView) {

    fun bind(data: BlockActionContract.BlockLoadingModel) {
        rootView.requireViewById<CircularProgressView>(R.id.loading).startProgress()
        presenter.hideLoading()
    }

    override fun onRecycle() {}

    override fun onDetach() {}

}
