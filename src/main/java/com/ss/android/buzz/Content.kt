/*
 * Wraps the optional PKInfo parsed from the JSON key "pk" and moves it through a Parcel as a
 * presence flag followed by PKInfo's own fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Content(
        @SerializedName("pk") val pkInfo: PKInfo? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pkInfo?.run {
            parcel.writeInt(1)
            // Written directly rather than with writeParcelable, so no class name precedes it and
            // the reader must call PKInfo.CREATOR itself.
            pkInfo.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    class ContentParcelCreator : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {

            val pkInfo = if (parcel.readInt() != 0) {
                PKInfo.CREATOR.createFromParcel(parcel)
            } else null

            return Content(
                    pkInfo = pkInfo
            )
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = ContentParcelCreator()
    }
}
