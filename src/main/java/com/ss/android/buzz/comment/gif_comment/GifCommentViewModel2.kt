/*
 * Loads GIF results on a background coroutine and publishes them through the result LiveData. A
 * load is either a fresh first page or a page merged with the response already held. The offset
 * for a merged load is read from the response last set on result, so each append depends on the
 * previous load having posted.
 */
package com.ss.android.buzz.comment.gif_comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GifCommentViewModel2 : ViewModel() {
    val result = MutableLiveData<GifCommentResponse>()

    /**
     * SupervisorJob keeps one failed load from cancelling the scope for later loads; onCleared
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(ThreadPools.backgroundDispatcher() + SupervisorJob())

    fun loadGifs(
        tabKey: String,
        searchString: String,
        needPlusResult: Boolean
    ) {
        scope.launch {
            result.postValue(
                if (needPlusResult) {
                    mergeWithCurrent(
                        GifRepository.fetchGifs(
                            tabKey,
                            searchString,
                            result.value?.offset ?: 0
                        )
                    )
                } else {
                    // A fresh load always asks from offset 0 and replaces what result held.
                    GifRepository.fetchGifs(tabKey, searchString, 0)
                }
            )
        }
    }

    /**
     * appendGifList gets the current list, or null when nothing has been loaded yet.
     */
    private fun mergeWithCurrent(new: GifCommentResponse) =
        new.appendGifList(result.value?.gifList)

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
