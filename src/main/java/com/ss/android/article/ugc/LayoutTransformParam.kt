/*
 * Stores a canvas color and size, plus a media scale and x and y translation, with Gson keys. It
 * writes them to a Parcel as three ints and then three floats. createFromParcel reads the same
 * sequence, so reordering fields in one method but not the other corrupts every value after the
 * change.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LayoutTransformParam(
    @SerializedName("color")
    val color: Int,
    @SerializedName("canvas_width")
    val canvasWidth: Int,
    @SerializedName("canvas_height")
    val canvasHeight: Int,
    @SerializedName("media_scale")
    val mediaScale: Float,
    @SerializedName("trans_x")
    val transX: Float,
    @SerializedName("trans_y")
    val transY: Float
) : Parcelable {

    /**
     * Ints come first, then floats. LayoutEditResult writes this object only after a flag of 1,
     * when its transform is set.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(canvasWidth)
        parcel.writeInt(canvasHeight)
        parcel.writeFloat(mediaScale)
        parcel.writeFloat(transX)
        parcel.writeFloat(transY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutTransformParam> = object : Parcelable.Creator<LayoutTransformParam> {
            override fun createFromParcel(parcel: Parcel): LayoutTransformParam {
                // The constructor argument order matches the write order, so positional reads need
                // no keys.
                return LayoutTransformParam(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }
            override fun newArray(size: Int): Array<LayoutTransformParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
