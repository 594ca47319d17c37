package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each editor state's data by its VE state id for the life of the process, and measures a
 * model by the (trimmed) duration its media reports.
 */
@ServiceBinding(EditorDataStore::class)
class EditorDataStoreImpl : EditorDataStore {
    private val models = ConcurrentHashMap<Long, EditorDataModel>()

    override suspend fun saveEditorData(id: Long, model: EditorDataModel) {
        models[id] = model
    }

    override suspend fun loadEditorData(id: Long): EditorDataModel? = models[id]

    override suspend fun measureDuration(editorDataModel: EditorDataModel): Long =
        editorDataModel.mediaMetaModel.getDuration(true)
}
