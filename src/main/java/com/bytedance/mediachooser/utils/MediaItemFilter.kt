package com.bytedance.mediachooser.utils

import android.graphics.BitmapFactory
import com.bytedance.mediachooser.PickUpOption
import com.bytedance.mediachooser.model.ImageMediaInfo
import com.bytedance.mediachooser.model.MediaInfo

/**
 * What a pick-up option lets through of the media store's rows.
 */
object MediaItemFilter {

    /**
     * Keeps the medias of the option's type that have a file (a path and a size above 0).
     */
    fun filter(sequence: Sequence<MediaInfo>, option: PickUpOption): Sequence<MediaInfo> =
        sequence.filter { it.type == option.type && !it.localPath.isNullOrEmpty() && it.fileSize > 0 }

    /**
     * An image whose row has no MIME type gets the one its file decodes as; null when the file
     * is no image.
     */
    fun updateMimeType(image: ImageMediaInfo): ImageMediaInfo? {
        if (!image.mimeType.isNullOrEmpty()) return image
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.localPath, options)
        val mimeType = options.outMimeType ?: return null
        return image.copy(mimeType = mimeType)
    }
}
