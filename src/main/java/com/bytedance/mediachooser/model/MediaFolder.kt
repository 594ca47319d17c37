package com.bytedance.mediachooser.model

/**
 * An album with the medias loaded from it.
 */
data class MediaFolder(
    val album: MediaItem2,
    val medias: List<MediaInfo>
)
