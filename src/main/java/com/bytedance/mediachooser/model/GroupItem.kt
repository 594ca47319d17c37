package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * A video row of the media store, with its duration (ms) and resolution ("1920x1080").
 */
data class GroupItem(
    val videoID: Int,
    val bucketID: Int,
    val bucketName: String?,
    override val width: Int,
    override val height: Int,
    override val fileSize: Long,
    override val dateAdded: Long,
    override val mimeType: String?,
    override val media: Uri,
    override val localPath: String?,
    val duration: Long,
    val resolution: String?
) : MediaInfo() {
    override val type: MediaChooserType
        get() = MediaChooserType.VIDEO
}
