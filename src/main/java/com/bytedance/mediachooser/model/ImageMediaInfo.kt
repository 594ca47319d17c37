package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * A picture row of the media store; readable says whether its file could be opened.
 */
data class ImageMediaInfo(
    val imageID: Int,
    val bucketID: Int,
    val bucketName: String?,
    override val width: Int,
    override val height: Int,
    override val mimeType: String?,
    override val dateAdded: Long,
    override val fileSize: Long,
    override val media: Uri,
    override val localPath: String?,
    val readable: Boolean = true
) : MediaInfo() {
    override val type: MediaChooserType
        get() = MediaChooserType.PICTURE
}
