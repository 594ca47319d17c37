package com.ss.android.article.ugc.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A background picture for a text post: its thumbnail for the picker, the full picture, and the
 * text colour tone (ARGB) that reads on it.
 */
@Parcelize
data class WordBackgroundImg(
    @SerializedName("thumb_image")
    val thumbImage: BzImage? = null,
    @SerializedName("origin_image")
    val originImage: BzImage? = null,
    @SerializedName("color_tone")
    val colorTone: Int = 0,
    @SerializedName("id")
    val id: String = originImage?.uri ?: "",
    // A plain colour background (ARGB) instead of a picture.
    @SerializedName("bg_color")
    val bgColor: Int? = null
) : Parcelable {
    val isColorBackground: Boolean
        get() = bgColor != null

    /** The picture the text is written over. */
    val image: BzImage?
        get() = originImage

    /** The full picture as it is uploaded with the post. */
    val originalImage: BzImage?
        get() = originImage
}
