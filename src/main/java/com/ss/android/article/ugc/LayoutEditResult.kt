/*
 * Holds an edited layout's color, position, frame state and optional transform, with Gson key
 * names and Parcel support. The frame state is always present and is written inline; the transform
 * is preceded by an int presence flag. The parcel holds two ints, six floats and a flag, plus
 * three ints and three floats when the flag is 1.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LayoutEditResult(
        @SerializedName("color")
    val color: Int,
        @SerializedName("position")
    val position: Int,
        @SerializedName("current_frame_state")
    val currentFrameState: CurrentFrameState,
    @SerializedName("transform_param")
    var transformParam: LayoutTransformParam? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(position)
        // Nested writes get flags 0 whatever flags the caller passed.
        currentFrameState.writeToParcel(parcel, 0)
        transformParam?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutEditResult> = object : Parcelable.Creator<LayoutEditResult> {
            override fun createFromParcel(parcel: Parcel): LayoutEditResult {
                // Reads follow the write order, and any nonzero flag, not only 1, counts as a
                // present transform.
                return LayoutEditResult(
                    parcel.readInt(),
                    parcel.readInt(),
                    CurrentFrameState.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) LayoutTransformParam.CREATOR.createFromParcel(parcel) else null
                )
            }
            override fun newArray(size: Int): Array<LayoutEditResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
