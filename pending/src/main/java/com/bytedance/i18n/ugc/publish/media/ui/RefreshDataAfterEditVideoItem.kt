/*
 * Writes the result of a video edit back into the media list held by the fragment's view model. It
 * reads the current list, loads the cover path for the edit's state id on a background dispatcher,
 * then swaps in an updated copy of the matching item. Setting the rebuilt list as the new value
 * gives observers one update.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

private suspend fun refreshDataAfterEditVideoItem(
    fragment: UgcEditMediaSectionFragment,
    data: VEEditServiceResult,
    effectMediaItem: EffectMediaItem) {

    val id = effectMediaItem.id
    // Nothing happens if the list has not been set yet.
    val mediaItems = fragment.viewModel.mediaItemsLiveData.value ?: return
    // The cover is loaded from the stored editor state off the main thread
    val coverPath = withContext(ThreadPools.backgroundDispatcher()) {
        // A missing editor record or cover falls back to an empty string.
        ServiceFactory.getService(EditorDataStore::class.java).loadEditorData(
            data.result.veStateId
        )?.coverInfo?.coverPath
    } ?: ""
    val newMediaItems = mediaItems.map { originItem ->
        if (originItem.id == id) {
            originItem.copy(
                mediaItem = originItem.mediaItem.copy(
                    coverPath = coverPath,
                ),
                effects = data.result.effects,
                veStateId = data.result.veStateId,
            )
        } else {
            originItem
        }
    }

    // LiveData requires the value to be set on the main thread, and withContext above has already
    // returned to the caller's dispatcher by this point.
    fragment.viewModel.mediaItemsLiveData.value = newMediaItems
}
