/*
 * Shows one load state on a ListFooter: bindData maps the model's state to the matching footer
 * call and passes the model's message only for the error and normal states, while the lifecycle
 * hooks add nothing.
 */
package com.ss.android.buzz.feed.framework.headerfooter

import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.uilib.feed.footer.ListFooter

class LoadFooterViewHolder(private val listFooter: ListFooter) :
    FeedViewHolder<LoadFooterModel>(listFooter.rootView) {

    fun bindData(data: LoadFooterModel) {
        // A state with no branch here leaves the footer as it was last shown.
        when (data.state) {
            LoadFooterModel.LoadState.MORE -> listFooter.showMore()
            LoadFooterModel.LoadState.LOADING -> listFooter.showLoading()
            LoadFooterModel.LoadState.ERROR -> listFooter.showError(data.message)
            LoadFooterModel.LoadState.NOMORE -> listFooter.showNoMore()
            LoadFooterModel.LoadState.NORMAL -> listFooter.showNormal(data.message)
            LoadFooterModel.LoadState.HIDE -> listFooter.hide()
            else -> {
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
    }

    override fun onRecycle() {
    }
}
