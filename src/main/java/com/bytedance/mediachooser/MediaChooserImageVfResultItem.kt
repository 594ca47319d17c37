/*
 * Holds one chosen image with its source MediaItem, capture time and applied effects; @Parcelize
 * generates the Parcel code, and GIF status is derived rather than stored.
 */
package com.bytedance.mediachooser

import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.bean.UgcVEEffect
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaChooserImageVfResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    override val width: Int,
    override val height: Int,
    val createTime: Long,
    val imageItem: MediaItem,
    val effects: List<UgcVEEffect>
) : MediaChooserResultItem {
    /**
     * Computed by the shared check on each read, so it is not written to the Parcel.
     */
    override val isGif: Boolean
        get() = MediaChooserResultItem.MediaChooserResultItemGifCheck.isGif(this)
}
