/*
 * Wraps an optional more-button for JSON parsing and Parcelable transport. Its parcel form is one
 * int flag, followed by the button's own fields only when the flag is 1.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tail constructor(@SerializedName("more_button") val moreButton: MoreButton? = null) :
    Parcelable {
    override fun describeContents(): Int = 0

    class TailCreator() : Parcelable.Creator<Tail> {
        /**
         * A zero flag gives a Tail with no button and reads nothing further, matching the lone 0
         * written for a null button.
         */
        override fun createFromParcel(source: Parcel): Tail = Tail(
            if (source.readInt() != 0) {
                MoreButton.CREATOR.createFromParcel(source)
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<Tail?> = arrayOfNulls<Tail>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (moreButton != null) {
            parcel.writeInt(1)
            moreButton.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tail> = Tail.TailCreator()
    }
}
