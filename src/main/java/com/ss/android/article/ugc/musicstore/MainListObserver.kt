/*
 * Rebuilds the merged list each time the main list emits. It copies the rows and, if music is
 * selected, re-applies that music's play status and puts its ApplyItem back after it. On error, it
 * swaps a trailing LoadingState for SuccessState before posting.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.LoadingState
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.SuccessState
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class MainListObserver(private val mergedList: MediatorLiveData<Resource<List<ListItem>>>,
                       private val viewModel : MusicStoreMainViewModel) : Observer<Resource<List<ListItem>>> {
    override fun onChanged(it: Resource<List<ListItem>>) {
        val finalItems = ArrayList<ListItem>().apply {
            it.data?.let {items ->
                addAll(items)
            }
        }
        // Without this step a freshly loaded page would show no selection, because the main list's
        // rows never contain the ApplyItem inserted by SelectedMusicObserver.
        viewModel.currentMusic?.let {item ->
            var targetIndex = -1
            val mappedItems = finalItems.mapIndexed {index, listItem ->
                val newItem = if ((listItem is MusicItem) && (item.music.id == listItem.music.id)) {
                    targetIndex = index
                    // The latest musicStatus value takes priority over the status stored on the
                    // selection itself.
                    MusicItem(viewModel.musicStatus.value?.status ?: item.status,item.music)
                } else {
                    listItem
                }
                newItem
            }
            finalItems.clear()
            finalItems.addAll(mappedItems)
            if (targetIndex > -1) {
                // Inserted directly after the matching row, so a match at index 2 puts the
                // ApplyItem at index 3; if several rows match, only the last match is used.
                finalItems.add(targetIndex + 1, ApplyItem(item.music))
            }
        }
        // Only the final element is checked, so a LoadingState anywhere else stays; SuccessState
        // is appended even when nothing was removed.
        if ((it.status == Status.ERROR)) {
            val lastItem = finalItems.lastOrNull()
            val lastIndex = if(lastItem is LoadingState) {
                finalItems.indexOf(lastItem)
            } else {
                -1
            }
            if (lastIndex > -1) {
                finalItems.removeAt(lastIndex)
            }
            finalItems.add(SuccessState.INSTANCE)
        }
        // Status, message and exception come from the incoming resource; only the rows are
        // replaced.
        mergedList.postValue(Resource(it.status,finalItems,it.message,it.exception))
    }
}
