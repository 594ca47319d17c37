/*
 * Gives the head record a parcel form: an optional head type, written as a presence flag plus
 * value, then the title string, which HeadCreator reads back in the same order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Head(
    @SerializedName("head_type")
    val headType: Int? = null,
    @SerializedName("title")
    val title: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = HeadCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the value itself; 0 alone when absent
        parcel.writeInt(headType?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeString(title)
    }

    class HeadCreator : Parcelable.Creator<Head> {
        override fun createFromParcel(parcel: Parcel): Head {
            var headType : Int? = null
            // A zero flag means no type value follows, so the title is the next thing read; for
            // headType 7 the writer emitted 1, 7.
            if(parcel.readInt() != 0) {
                headType = parcel.readInt()
            }
            val title = parcel.readString()
            return Head(

                headType,title

            )
        }

        override fun newArray(size: Int): Array<Head?> {
            return arrayOfNulls(size)
        }
    }

}
