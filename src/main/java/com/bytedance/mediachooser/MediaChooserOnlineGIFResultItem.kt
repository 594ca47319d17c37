/*
 * Describes a GIF chosen from an online source, keeping its key, URL, tab and search text beside
 * the local path and size; @Parcelize generates the Parcel code for every constructor value.
 */
package com.bytedance.mediachooser

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaChooserOnlineGIFResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    val fromGifskey: Boolean,
    val gifKey: String?,
    val gifUrl: String?,
    override val width:Int,
    override val height:Int,
    val createTime: Long,
    val gifTab: String?,
    val gifSearchText: String?,
    val supplierGifId: String?
) : Parcelable, MediaChooserResultItem {
    override val isGif: Boolean
        get() = MediaChooserResultItem.MediaChooserResultItemGifCheck.isGif(this)
}
