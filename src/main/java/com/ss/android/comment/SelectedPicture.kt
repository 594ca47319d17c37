package com.ss.android.comment

/**
 * A picture chosen for a comment or chat message: a local file, or an online GIF (then imageKey
 * is its key on the GIF service and url its address).
 */
class SelectedPicture(
    val localPath: String?,
    val mimeType: String?,
    val isFromCamera: Boolean,
    val animated: Boolean,
    val height: Int,
    val width: Int,
    val fromGifskey: Boolean,
    val imageKey: String? = null,
    val url: String? = null,
    val gifTab: String? = null,
    val gifSearchText: String? = null,
    val supplierGifId: String? = null
) {
    /** The input's name for the local file. */
    val path: String?
        get() = localPath
}
