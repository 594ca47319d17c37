package com.ss.android.article.ugc.upload.uploadinfo

import com.google.gson.annotations.SerializedName

/**
 * A picture uploaded for a post: the file server's uri and its size, sent as one of the post's
 * images. The local [path] is not sent; it is read when the size is missing.
 */
data class UgcImageUploadItem(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @Transient
    val path: String = ""
)
