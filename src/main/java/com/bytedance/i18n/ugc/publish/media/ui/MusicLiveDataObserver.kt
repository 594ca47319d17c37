/*
 * Writes a changed background music choice into the saved editor data of each media item that
 * already has an editor state, doing the loads and saves on a background dispatcher launched from
 * the fragment.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.ss.android.buzz.BuzzMusic
import com.ss.android.network.threadpool.ThreadPools
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

/**
 * 背景音乐变化时，更新每个已有编辑状态的素材对应model中的音乐
 */
internal class MusicLiveDataObserver(private val fragment: UgcEditMediaSectionFragment) : Observer<BuzzMusic> {
    override fun onChanged(music: BuzzMusic?) {
        fragment.launch(ThreadPools.dispatcher() as CoroutineContext) {
            // If the item list was never set, nothing is updated; a null music is written as null
            // into each saved state.
            val list = fragment.viewModel.mediaItems.value as List<EffectMediaItem>? ?: return@launch
            for (item in list) {
                // Items without a veStateId have no saved state and are skipped, and a state that
                // fails to load is skipped without a save.
                val stateId = item.veStateId ?: continue
                val service = ServiceFactory.getService(EditorDataStore::class.java)
                service.loadEditorData(stateId)
                    ?.apply { this.music = music }
                    ?.also { service.saveEditorData(stateId, it) }
            }
        }
    }
}
