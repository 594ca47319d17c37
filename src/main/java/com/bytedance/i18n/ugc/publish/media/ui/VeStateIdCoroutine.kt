/*
 * Builds an image data model from the media item's file path and returns what the editor data
 * store's measureDuration reports for it, without switching dispatcher itself.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.videoedit.editor.EditorDataStore
import com.bytedance.i18n.videoedit.editor.createImageDataModel

internal class VeStateIdCoroutine(private val effectMediaItem: EffectMediaItem) {
    suspend operator fun invoke(): Long {
        val service = ServiceFactory.getService(EditorDataStore::class.java)
        val dataModel = createImageDataModel(effectMediaItem.mediaItem.filePath)
        return service.measureDuration(dataModel)
    }
}
