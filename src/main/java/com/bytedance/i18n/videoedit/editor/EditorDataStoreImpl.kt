package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps each editor state's data by its VE state id for the life of the process. measureDuration
 * takes a new model in: every caller hands its answer on as the state id (veStateId,
 * VIDEO_DURATION read back as the state id, loadEditorData), so it saves the model under a new
 * positive id and gives that id.
 */
@ServiceBinding(EditorDataStore::class)
class EditorDataStoreImpl : EditorDataStore {
    private val models = ConcurrentHashMap<Long, EditorDataModel>()
    private val lastId = AtomicLong(0L)

    override suspend fun saveEditorData(id: Long, model: EditorDataModel) {
        models[id] = model
    }

    override suspend fun loadEditorData(id: Long): EditorDataModel? = models[id]

    override suspend fun measureDuration(editorDataModel: EditorDataModel): Long {
        val id = lastId.incrementAndGet()
        models[id] = editorDataModel
        return id
    }
}
