package com.ss.android.article.ugc.ve

import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import com.bytedance.i18n.videoedit.editor.model.RecordVideoModel
import com.bytedance.i18n.videoedit.editor.model.SingleImageModel
import com.bytedance.i18n.videoedit.editor.model.SingleVideoModel
import com.bytedance.i18n.videoedit.editor.model.TemplateModel

/**
 * Always yields exactly one item, built from mediaMetaModel.
 */
fun EditorDataModel.toMediaItems(): List<MediaItem> {
    return listOf(
        when (val model = mediaMetaModel) {
            is SingleVideoModel -> {
                val path = model.sourcePath
                val duration = model.getDuration(false)
                MediaItem.create(
                    path = path,
                    type = "video/mp4",
                    thumbnailPath = coverInfo?.coverPath ?: model.sourcePath,
                    width = coverInfo?.width ?: 0,
                    height = coverInfo?.height ?: 0,
                    isRecordVideo = false,
                    isFile = true,
                    videoDuration = duration,
                )
            }
            is RecordVideoModel -> {
                val path = model.path
                val duration = model.getDuration(false)
                MediaItem.create(
                    path = path,
                    type = "video/mp4",
                    thumbnailPath = coverInfo?.coverPath ?: model.path,
                    width = coverInfo?.width ?: 0,
                    height = coverInfo?.height ?: 0,
                    isRecordVideo = true,
                    isFile = true,
                    videoDuration = duration,
                )
            }
            is TemplateModel -> {
                MediaItem.create(
                    path = coverInfo?.coverPath ?: "",
                    type = "video/*",
                    thumbnailPath = coverInfo?.coverPath ?: model.paths.firstOrNull() ?: "",
                    isRecordVideo = false,
                    isFile = true,
                    videoDuration = Long.MAX_VALUE,
                )
            }
            is SingleImageModel -> {
                MediaItem.create(
                    path = model.path,
                    type = "image/*",
                    thumbnailPath = model.path,
                    isRecordVideo = false,
                    isFile = true,
                )
            }
        }
    )
}
