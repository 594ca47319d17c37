/*
 * Canvas settings (background color, size, media scale, x/y translation and an optional extra
 * string) that Gson maps to snake_case JSON keys and @Parcelize makes Parcelable.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CanvasInfo(
    @SerializedName("color")
    val color: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("media_scale")
    val mediaScale: Float,
    @SerializedName("trans_x")
    val transX: Float,
    @SerializedName("trans_y")
    val transY: Float,
    @SerializedName("extra")
    val extra: String?
) : Parcelable
