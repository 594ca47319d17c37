/*
 * Holds one album entry, an image or a video, whose fields Gson fills from the JSON names given in
 * the SerializedName annotations.
 */
package com.ss.android.buzz.profile.album

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage

/**
 * As a data class its equals and hashCode cover every constructor property, including the mutable
 * forceReBuild, which has no annotation and so is mapped by its own field name.
 */
data class AlbumMediaItem(
    @SerializedName("id")
    val media_ID: String = "",
    @SerializedName("group_id")
    val group_ID: Long = -2L,
    @SerializedName("item_id")
    val item_ID: Long = -2L,
    @SerializedName("article_class")
    val mediaType: AlbumMediaType = AlbumMediaType.IMAGE,
    @SerializedName("image")
    val imageInfo: BzImage,
    @SerializedName("origin_image")
    val originImageInfo: BzImage? = null,
    @SerializedName("behot_time")
    val behotTime: Long = 0,
    @SerializedName("video")
    val videoInfo: BuzzVideo? = null,

    var forceReBuild: Boolean = false
)
