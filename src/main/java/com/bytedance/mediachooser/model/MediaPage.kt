package com.bytedance.mediachooser.model

/**
 * One page of a media query: the rows the query gave (before filtering) and the medias kept.
 */
data class MediaPage(
    val count: Int,
    val list: List<MediaInfo>
)
