package com.ss.android.buzz.comment.gif_comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GifCommentViewModel : ViewModel() {
    val gifCommentLiveData = MutableLiveData<GifCommentResponse>()

    fun loadTab(tabKey: String) {
        CoroutineScope(ThreadPools.getDispatcher()).launch {
            // The current offset drives the fetch. The new result replaces the stored one, with
            // the earlier items placed in front of the new page. postValue is used because this
            // runs off the main thread.
            gifCommentLiveData.postValue(
                    mergeWithCurrent(GifRepository.fetchGifComments(tabKey,
                            offset = gifCommentLiveData.value?.offset ?: 0)))
        }
    }

    private fun mergeWithCurrent(response: GifCommentResponse): GifCommentResponse =
            response.appendGifList(gifCommentLiveData.value?.gifList)

}
