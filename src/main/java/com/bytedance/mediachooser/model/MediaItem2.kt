package com.bytedance.mediachooser.model

import android.net.Uri
import com.bytedance.mediachooser.MediaChooserType

/**
 * An album (media store bucket, or one of the chooser's own all-pictures / all-videos / gallery
 * albums named by their request code): its id, name, size, cover and newest date. A null
 * mediaType is the mixed gallery.
 */
data class MediaItem2(
    val lastAlbumId: Int,
    val lastAlbumName: String?,
    val checkable: Boolean = false,
    val lastAlbumCount: Int,
    val lastAlbumImageUri: Uri?,
    val mediaType: MediaChooserType?,
    val lastAlbumDateAdded: Long = 0L
) : AlbumInfo
