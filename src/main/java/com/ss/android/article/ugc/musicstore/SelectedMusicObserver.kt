/*
 * Handles a music selection by rebuilding the rows from the current main list, updating the
 * selected row's status, inserting an ApplyItem after it and storing the choice in currentMusic. A
 * null or ERROR selection clears currentMusic and posts the main list unchanged.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.ui.bean.ApplyItem
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.utils.networkenhance.valueobj.Resource

class SelectedMusicObserver(private val mergedList: MediatorLiveData<Resource<List<ListItem>>>,
                            private val viewModel : MusicStoreMainViewModel) : Observer<MusicItem> {
    override fun onChanged(it : MusicItem?) {
        // Until the main list has emitted once, selections are ignored entirely and currentMusic
        // is not updated either.
        val currentValue = viewModel.mainList.value ?: return
        // 取消选择音乐，当前使用音乐为空
        if((it == null) || (it.status == MusicStatus.ERROR)) {
            viewModel.currentMusic = null
            mergedList.postValue(currentValue)
            return
        }
        val finalItems = ArrayList<ListItem>().apply {
            this@SelectedMusicObserver.viewModel.mainList.value?.data?.let {
                addAll(it)
            }
        }
        // 当前已有选中的音乐
        viewModel.currentMusic?.let { currentMusic ->
            // 当前正在选中的音乐如果与选中的音乐相同，不能做任何操作
            if (currentMusic.music.id == it.music.id) {
                // Returns without posting, so the merged list keeps its current rows.
                return
            }
            // 选中了其他音乐，需要从音乐列表中删除原有的"应用"Item。
            var sourceIndex = -1
            finalItems.forEachIndexed { index, listItem ->
                if (listItem is ApplyItem) {
                    sourceIndex = index
                }
            }
            if (sourceIndex > -1) {
                finalItems.removeAt(sourceIndex)
            }
        }
        // 查找选中的音乐在列表中的位置。
        var targetIndex = -1
        val mappedItems = finalItems.mapIndexed { index, listItem ->
            val newItem = if ((listItem is MusicItem) && (listItem.music.id == it.music.id)) {
                targetIndex = index
                // Uses the latest reported playback status, or IDLE if none has been reported,
                // rather than the status carried by the selected item.
                MusicItem(viewModel.musicStatus.value?.status?:MusicStatus.IDLE,it.music)
            } else {
                listItem
            }
            newItem
        }
        finalItems.clear()
        finalItems.addAll(mappedItems)
        // 如果选中的音乐与当前列表中的音乐正好匹配，需要在其后插入 ApplyItem。
        if (targetIndex > -1) {
            // When no row matches, no ApplyItem is added, but the selection is still stored below.
            finalItems.add(targetIndex + 1, ApplyItem(it.music))
        }
        viewModel.currentMusic = it
        // Status, message and exception are taken from the main list value, not from the
        // selection.
        mergedList.postValue(Resource(currentValue.status,finalItems,currentValue.message,currentValue.exception))
    }
}
