package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.videoedit.editor.model.EditorDataModel

/**
 * Each method follows Kotlin suspend calling: the returned Object is the result or the suspension
 * marker.
 */
interface EditorDataStore {
    suspend fun saveEditorData(id: Long, model: EditorDataModel)

    suspend fun loadEditorData(id: Long): EditorDataModel?

    suspend fun measureDuration(editorDataModel: EditorDataModel): Long
}
