package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * One picture or video of the device's media store, as the chooser lists it.
 */
abstract class MediaInfo {
    abstract val media: Uri
    abstract val localPath: String?
    abstract val mimeType: String?
    abstract val fileSize: Long
    abstract val dateAdded: Long
    abstract val width: Int
    abstract val height: Int
    abstract val type: MediaChooserType

    val isGif: Boolean
        get() = mimeType == "image/gif"

    fun getUri(): Uri = media
}
