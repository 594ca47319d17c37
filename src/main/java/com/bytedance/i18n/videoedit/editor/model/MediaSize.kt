/*
 * Holds a width and height pair that Gson maps by the keys width and height, and that crosses a
 * Parcel as two ints read back in the order they were written.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaSize(@SerializedName("width") val width: Int, @SerializedName("height") val height: Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<MediaSize> {
        /**
         * Reads width first and then height to match writeToParcel, so changing the order on
         * either side would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel): MediaSize {
            return MediaSize(
                parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MediaSize?> {
            return arrayOfNulls(size)
        }
    }

}
