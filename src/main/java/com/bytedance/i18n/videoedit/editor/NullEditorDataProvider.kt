/*
 * An EditorDataStore that does nothing: saves are dropped, loads return null, and duration is
 * always -2 whatever the model.
 */
package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.videoedit.editor.model.EditorDataModel

class NullEditorDataProvider internal constructor() : EditorDataStore {
    override suspend fun measureDuration(model: EditorDataModel) = -2L
    override suspend fun saveEditorData(id: Long, model: EditorDataModel) {}
    override suspend fun loadEditorData(id: Long): EditorDataModel? = null
}
