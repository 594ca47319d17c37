/*
 * Loads the media duration stored in an editor state, or null when there is no data or no media
 * meta model.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.videoedit.editor.EditorDataStore

class VideoDurationLoader(private val stateId: Long) {
    suspend fun load(): Long? {
        val data = ServiceFactory.get(EditorDataStore::class.java).loadEditorData(stateId)
            ?: return null
        return data.mediaMetaModel?.getDuration(true)
    }
}
