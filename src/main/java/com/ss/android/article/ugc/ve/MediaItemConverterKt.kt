/*
 * Converts the editor's media model into a one-element list of MediaItem, choosing mime type,
 * paths, size, capture flag and duration by the model's concrete type. The when is used as an
 * expression, so a new subtype of mediaMetaModel needs its own branch before this compiles.
 */
package com.ss.android.article.ugc.ve

import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import com.bytedance.i18n.videoedit.editor.model.RecordVideoModel
import com.bytedance.i18n.videoedit.editor.model.SingleImageModel
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel
import com.bytedance.i18n.videoedit.editor.model.TemplateModel

fun EditorDataModel.toMediaItems(): List<MediaItem> {
    return listOf(
        when (val model = mediaMetaModel) {
            is SingleVideoModel -> {
                val path = model.path
                val duration = model.getDuration(false)
                // Without coverInfo the video file itself serves as the cover, and width and
                // height are 0.
                MediaItem.create(
                    localPath = path,
                    mimeType = "video/mp4",
                    coverPath = coverInfo?.coverPath ?: model.path,
                    width = coverInfo?.width ?: 0,
                    height = coverInfo?.height ?: 0,
                    isCaptured = false,
                    videoDuration = duration,
                )
            }
            is RecordVideoModel -> {
                // Same as the single-video branch except that isCaptured is true.
                val path = model.path
                val duration = model.getDuration(false)
                MediaItem.create(
                    localPath = path,
                    mimeType = "video/mp4",
                    coverPath = coverInfo?.coverPath ?: model.path,
                    width = coverInfo?.width ?: 0,
                    height = coverInfo?.height ?: 0,
                    isCaptured = true,
                    videoDuration = duration,
                )
            }
            is TemplateModel -> {
                // Template items use the cover path as localPath, or an empty string when
                // coverInfo is missing. The cover falls back to the first template path and then
                // to an empty string, and the duration is Long.MAX_VALUE.
                MediaItem.create(
                    localPath = coverInfo?.coverPath ?: "",
                    mimeType = "video/*",
                    coverPath = coverInfo?.coverPath ?: model.paths.firstOrNull() ?: "",
                    isCaptured = false,
                    videoDuration = Long.MAX_VALUE,
                )
            }
            is SingleImageModel -> {
                // Images pass no size or duration, so MediaItem.create's defaults apply.
                MediaItem.create(
                    localPath = model.path,
                    mimeType = "image/*",
                    coverPath = model.path,
                    isCaptured = false,
                )
            }
        }
    )
}
