/*
 * Factory functions that wrap a single image, a single video or a template description into an
 * EditorDataModel. Callers get the editor's input without building the inner model types
 * themselves.
 */
package com.bytedance.i18n.videoedit.editor

import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import com.bytedance.i18n.videoedit.editor.model.SingleImageModel
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel
import com.bytedance.i18n.videoedit.editor.model.TemplateModel
import com.ss.android.buzz.BuzzMusic

fun createImageDataModel(filePath: String) = EditorDataModel(SingleImageModel(filePath))

fun createVideoDataModel(filePath: String, duration: Long) = EditorDataModel(SingleVideoModel(filePath, duration))

/**
 * TemplateModel takes resourcePaths before music, the reverse of this function's parameter order.
 */
fun createTemplateDataModel(templatePath: String, music: BuzzMusic, resourcePaths: List<TemplateModel.TemplateResourceItem>, compatScale: Boolean, extraParams: String) = EditorDataModel(TemplateModel(
    templatePath,
    resourcePaths,
    music,
    compatScale,
    extraParams
))
