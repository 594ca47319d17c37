/*
 * Holds a trim range as two Long values, serialized by Gson under snake_case keys and flattened
 * into a Parcel as two consecutive longs.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrimInfo(
    @SerializedName("trim_in") val trimIn: Long,
    @SerializedName("trim_out") val trimOut: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The reader takes the first long as trimIn, so swapping these two writes would swap the range
     * ends.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(trimIn)
        dest.writeLong(trimOut)
    }

    companion object CREATOR : Parcelable.Creator<TrimInfo> {
        class TrimInfoCreator : Parcelable.Creator<TrimInfo> {
            override fun createFromParcel(parcel: Parcel): TrimInfo {
                // Named arguments run in the order written, so trimIn reads the first long and
                // trimOut the second.
                return TrimInfo(
                    trimIn = parcel.readLong(),
                    trimOut = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<TrimInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): TrimInfo {
            return TrimInfoCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<TrimInfo?> {
            return TrimInfoCreator().newArray(size)
        }

    }
}
