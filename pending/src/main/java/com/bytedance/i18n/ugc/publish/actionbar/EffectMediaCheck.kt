/*
 * Checks whether the last effect media item is still usable, either by loading its saved editor
 * state or, lacking a state id, by validating its file path.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils

class EffectMediaCheck(private val effectMediaItems: List<EffectMediaItem>) {
    suspend fun check(): Boolean {

        // Without an editor state the last item is checked by its file path
        val effectItem = effectMediaItems.last()
        val vidStateId = effectItem.veStateId
        return if (vidStateId == null) {
            QuickSendUtils.isFileValid(effectItem.mediaItem.path)
        } else {
            val ve = ServiceFactory.get(EditorDataStore::class.java)
                .loadEditorData(vidStateId)
            // True only when editor data exists for the id.
            ve != null
        }
    }
}
