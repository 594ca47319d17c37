/*
 * Loads the saved cover info for an editor state and rebases its timestamp onto the trimmed clip.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.model.CoverInfo

class CoverInfoLoader(private val stateId: Long) {
    suspend fun load(): CoverInfo? {
        val data = ServiceFactory.get(EditorDataStore::class.java).loadEditorData(stateId)
            ?: return null
        val coverInfo = data.coverInfo ?: return null
        val trimInfo = data.mediaMetaModel.trimInfos.firstOrNull()
        // Example: a timeStamp of 5000 with trimIn 2000 gives 3000; without trim info the
        // timestamp stays as is.
        return coverInfo.copy(timeStamp = coverInfo.timeStamp - (trimInfo?.trimIn ?: 0L))
    }
}
