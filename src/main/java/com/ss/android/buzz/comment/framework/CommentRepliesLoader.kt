/*
 * Loads a comment's replies on demand. It keeps one LiveData entry per comment id in the view
 * model's detail map. It fetches another page only when the comment reports more replies than are
 * cached, and posts that page to the entry. Then, on the main thread, it merges the replies it
 * holds into the comment list model.
 */
package com.ss.android.buzz.comment.framework

import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.model.CommentListModel

class CommentRepliesLoader(private val viewModel: CommentViewModel, private val comment: Comment) {
    public suspend fun load() {
        var replies: List<Comment>?
        val data = viewModel.getDetailDataMap()
        // Creating the entry first lets the let block below run on a first load; without it
        // nothing would be fetched.
        if (data[comment.id] == null) {
            data[comment.id] = MutableLiveData<com.ss.android.buzz.comment.detail.CommentDetailModel?>()
        }
        replies = data[comment.id]?.value?.replies
        var fetched = data[comment.id]?.value

        // A missing cache counts as zero, so 3 reported replies with none cached fetch a page of
        // 4.
        if (comment.replyCount > data[comment.id]?.value?.replies?.size ?: 0) {
            // Request a smaller page when no replies are loaded yet
            val loadCount = if (replies.isNullOrEmpty()) 4 else 10
            data[comment.id]?.let {
                fetched = CommentViewModel.getListRepository(viewModel).loadReplies(
                    data[comment.id]?.value,
                    comment,
                    data[comment.id]?.value?.offset ?: 0,
                    viewModel.getBuzzItem()?.groupId ?: 0,
                    viewModel.getBuzzItem()?.itemId ?: 0,
                    viewModel.getBuzzItem()?.sourceGroupId ?: 0,
                    viewModel.maxCursor,
                    CommentViewModel.getCursorIdOf(viewModel),
                    loadCount).await()
                it.postValue(fetched)
            }
        }

        kotlinx.coroutines.withContext(com.ss.android.network.threadpool.ThreadPools.main()) {
            fetched?.replies?.let {
                val liveData = viewModel.getCommentListData()
                liveData.value?.let { model ->
                    model.updateReplies(it)
                    // Reassigning the model notifies observers, and setValue must run on the main
                    // thread, hence the context switch.
                    liveData.value = model
                }
            }
        }
    }

}
