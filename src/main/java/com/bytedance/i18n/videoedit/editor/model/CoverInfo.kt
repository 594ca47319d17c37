/*
 * The cover frame chosen for an edit: a timestamp plus optional image paths and size. Gson stores
 * it under snake_case keys and @Parcelize makes it Parcelable.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CoverInfo(
    @SerializedName("timestamp") val timeStamp: Long,
    @SerializedName("cover_path") val coverPath: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("cover_choose_mode") val coverChooseMode: Int = COVER_SET_AUTOMATIC,
    @SerializedName("cover_thumbnail_path") val thumbnailPath: String? = null
) : Parcelable {
    companion object {
        /**
         * This is coverChooseMode's default, so a cover built from only a timestamp counts as set
         * automatically.
         */
        const val COVER_SET_AUTOMATIC = 0
        const val COVER_SET_BY_USER = 1
    }
}
