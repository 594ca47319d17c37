/*
 * Reports whether editor data can be loaded for the last effect item's state id.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.videoedit.editor.EditorDataStore

class EffectDataCheck(private val effectMediaItems: List<EffectMediaItem>) {
    suspend fun check(): Boolean {

        val effectItem = effectMediaItems.last()
        // An item without a state id fails the check; an empty list makes last() throw.
        val vidStateId = effectItem.veStateId ?: return false
        val ve = ServiceFactory.get(EditorDataStore::class.java)
            .loadEditorData(vidStateId)
        return ve != null
    }
}
