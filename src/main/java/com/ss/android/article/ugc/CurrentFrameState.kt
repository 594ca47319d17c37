/*
 * Holds six float scale values for a frame, with JSON key names for Gson, and moves them through
 * an Android Parcel. The floats are written and read by position with no tags, so writeToParcel
 * and CREATOR must keep the same field order. LayoutEditResult writes this object inline with no
 * null marker.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentFrameState(
        @SerializedName("frame_wh_scale")
    var frameWHScale: Float,
        @SerializedName("image_wh_scale")
    var imageWHScale: Float,
        @SerializedName("left_image_scale")
    val leftImageScale: Float,
        @SerializedName("right_image_scale")
    val rightImageScale: Float,
        @SerializedName("top_image_scale")
    val topImageScale: Float,
        @SerializedName("bottom_image_scale")
    val bottomImageScale: Float,
) : Parcelable {

    /**
     * Write order is frameWH, imageWH, left, right, top, bottom. A new field must be appended here
     * and read at the same place in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(frameWHScale)
        parcel.writeFloat(imageWHScale)
        parcel.writeFloat(leftImageScale)
        parcel.writeFloat(rightImageScale)
        parcel.writeFloat(topImageScale)
        parcel.writeFloat(bottomImageScale)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentFrameState> = object : Parcelable.Creator<CurrentFrameState> {
            override fun createFromParcel(parcel: Parcel): CurrentFrameState {
                // The six reads map onto the constructor parameters in declaration order, which
                // matches the write order above.
                return CurrentFrameState(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }
            override fun newArray(size: Int): Array<CurrentFrameState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
