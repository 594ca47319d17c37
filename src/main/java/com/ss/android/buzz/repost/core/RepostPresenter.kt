/*
 * Forwards refresh, load-more, retry and item updates to a RepostListModel it builds from the
 * constructor's client, config, id and flag, and hands loaded rows to the view callback.
 */
package com.ss.android.buzz.repost.core

import com.bytedance.common.utility.NetworkClient
import com.ss.android.buzz.repost.model.RepostListModel
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.utils.ApiConfig

class RepostPresenter(
    private val mView: RepostListCallback,
    mClient: NetworkClient,
    mRequestCtx: ApiConfig,
    id: Long,
    showFlag: Boolean
) {

    val view: RepostListCallback
        get() = mView
    /**
     * The model receives this presenter while mView is already set, so it can reach the callback
     * through view.
     */
    val model = RepostListModel(this, id, mClient, mRequestCtx, showFlag)

    fun refresh() {
        model.refresh()
    }

    fun loadMore() {
        model.loadMore()
    }

    fun retry() {
        model.retry()
    }

    fun updateItem(c: RepostModel.CommentItem) {
        model.updateItem(c)
    }

    fun showItems(items: MutableList<RepostModel>) {
        mView.onRepostsLoaded(items)
    }
}
