package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.videoedit.editor.model.EditorDataModel

/**
 * Where the editor keeps its data by state id; every call suspends its caller (the first commit
 * declared these suspend functions in their compiled Java form, which Kotlin callers can't call).
 */
interface EditorDataStore {
    suspend fun saveEditorData(id: Long, model: EditorDataModel)

    suspend fun loadEditorData(id: Long): EditorDataModel?

    suspend fun measureDuration(editorDataModel: EditorDataModel): Long
}
