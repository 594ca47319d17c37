/*
 * Points the saved editor state at a new media file: it loads the data, replaces the path field in
 * the media meta model, and saves it back under the same id.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.RecordVideoModel
import com.bytedance.i18n.videoedit.editor.model.SingleImageModel
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel

class MediaPathUpdater(private val stateId: Long, private val newMediaPath: String) {
    suspend fun update() {
        val editorDataStore = ServiceFactory.get(EditorDataStore::class.java)
        // No stored data means nothing is written.
        val data = editorDataStore.loadEditorData(stateId) ?: return

        // Recorded videos keep the path in concatVideo; meta types not listed here are saved back
        // unchanged.
        val newMediaMeta = when (val oldMediaMeta = data.mediaMetaModel) {
            is SingleImageModel -> oldMediaMeta.copy(filePath = newMediaPath)
            is SingleVideoModel -> oldMediaMeta.copy(filePath = newMediaPath)
            is RecordVideoModel -> oldMediaMeta.copy(concatVideo = newMediaPath)
            else -> oldMediaMeta
        }
        data.mediaMetaModel = newMediaMeta
        editorDataStore.saveEditorData(stateId, data)
    }
}
