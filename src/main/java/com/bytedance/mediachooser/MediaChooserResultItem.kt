/*
 * Common fields every chosen media item exposes; the GIF check is an exact, case-sensitive match
 * of mimeType against "image/gif".
 */
package com.bytedance.mediachooser

import android.os.Parcelable

interface MediaChooserResultItem : Parcelable {
    val filePath: String

    val mimeType: String

    val fromCamera: Boolean

    val width: Int

    val height: Int

    val isGif: Boolean

    object MediaChooserResultItemGifCheck {
        fun isGif(item: MediaChooserResultItem): Boolean {
            return item.mimeType == "image/gif"
        }
    }
}
