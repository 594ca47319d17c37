package com.ss.android.buzz.comment.gif_comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GifCommentViewModel : ViewModel() {
    val gifCommentLiveData = MutableLiveData<GifCommentResponse>()

    private var lastTabKey: String? = null

    fun loadTab(tabKey: String) {
        val sameTab = tabKey == lastTabKey
        lastTabKey = tabKey
        CoroutineScope(ThreadPools.getDispatcher()).launch {
            // For the same tab, the current offset drives the fetch. The new result replaces the stored one, with
            // the earlier items of that tab placed in front of the new page. postValue is used because this
            // runs off the main thread.
            val response = GifRepository.fetchGifComments(tabKey,
                    offset = if (sameTab) gifCommentLiveData.value?.offset ?: 0 else 0)
            gifCommentLiveData.postValue(
                    if (sameTab) mergeWithCurrent(response) else response)
        }
    }

    private fun mergeWithCurrent(response: GifCommentResponse): GifCommentResponse =
            response.appendGifList(gifCommentLiveData.value?.gifList)

}
