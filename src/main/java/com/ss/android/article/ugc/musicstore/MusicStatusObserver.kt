/*
 * Applies each play-status change to the merged list by replacing every MusicItem whose music id
 * matches with a copy carrying the new status, leaving all other rows as they were.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicState
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class MusicStatusObserver(private val mergedList: MediatorLiveData<Resource<List<ListItem>>>) : Observer<MusicState> {
    override fun onChanged(it : MusicState) {
        // Uses setValue, so it must run on the main thread; if the merged list has no value yet,
        // the result has ERROR status and null data.
        mergedList.value = Resource(mergedList.value?.status ?: Status.ERROR, mergedList.value?.data?.map { listItem ->
            if ((listItem is MusicItem)&&(listItem.music.id==it.music.id)) {
                MusicItem(it.status,listItem.music)
            } else {
                listItem
            }
        }, mergedList.value?.message, mergedList.value?.exception)
    }
}
