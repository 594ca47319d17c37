package com.ss.android.buzz.block.presenter

import android.content.Context
import com.ss.android.buzz.block.BlockUserApi
import com.ss.android.buzz.block.model.BlockActionContract
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pages the blocked users into the list (a loading row under the last page while more are left)
 * and unblocks a user once the list's confirm dialog is accepted.
 */
class BlockListPresenterImpl(
    private val context: Context,
    private val view: BlockPresenterContracts.BlockListView,
    private val eventParamHelper: EventParamHelper?,
    private val blockService: BlockUserApi
) : BlockPresenterContracts.BlockUserView {

    private val items = ArrayList<BlockActionContract>()
    private var lastId = 0L
    private var hasMore = false
    private var loading = false
    private var generation = 0

    /**
     * Loads the first page again from the start.
     */
    override fun showLoading() {
        lastId = 0L
        hasMore = false
        items.clear()
        generation++
        loading = false
        loadPage()
    }

    /**
     * Called when the loading row is shown: the next page takes its place.
     */
    override fun hideLoading() {
        if (hasMore) {
            loadPage()
        }
    }

    private fun loadPage() {
        if (loading) {
            return
        }
        loading = true
        val gen = generation
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val page = blockService.fetchBlockedUsers(context, lastId, PAGE_SIZE)
            if (gen != generation) {
                return@launch
            }
            loading = false
            items.removeAll { it is BlockActionContract.BlockLoadingModel }
            page?.blockUsers?.let { items.addAll(it) }
            hasMore = page?.isHasMore == true
            lastId = page?.lastId ?: lastId
            if (hasMore) {
                items.add(BlockActionContract.BlockLoadingModel())
            }
            view.showBlockList(ArrayList(items))
        }
    }

    /**
     * The row's unblock button: the view asks first, and a yes comes back as onUserBlocked.
     */
    override fun onUserUnblocked(blockUser: BlockActionContract.BlockUser) {
        view.onItemRemoved(blockUser)
    }

    /**
     * Unblocks the user on the server; only then does the row go.
     */
    override fun onUserBlocked(blockUser: BlockActionContract.BlockUser) {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            val result = blockService.blockUserAsync(context, blockUser.userId, false)
            val done = result?.isSuccess() == true
            if (done) {
                items.remove(blockUser)
            }
            view.setBlockState(done, blockUser)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
