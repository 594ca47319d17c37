/*
 * Carries the take-cash URL from the take_cash_url JSON key, parceled as a single string that
 * createFromParcel reads back.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateDialogTaskDoneData(
    @SerializedName("take_cash_url")
    val url: String = "",
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateDialogTaskDoneData> {
            override fun createFromParcel(parcel: Parcel) = UpdateDialogTaskDoneData(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UpdateDialogTaskDoneData>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
