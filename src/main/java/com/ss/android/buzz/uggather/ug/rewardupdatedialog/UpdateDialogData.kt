/*
 * Holds the upgrade-task flags and amount decoded by Gson from the JSON keys in the annotations,
 * and can be passed in a Parcel or serialized.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateDialogData(
    @SerializedName("has_done_upgrade_task")
    val hasDoneUpdateTask: Boolean = false,

    @SerializedName("has_clicked_old_babe_popup")
    val hasClickOldBabePopup: Boolean = false,

    @SerializedName("amount")
    val amount: Long = 0L,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateDialogData> {
            // Fields are read in the order writeToParcel writes them, with each boolean stored as
            // an int where any nonzero value means true, so both sides must change together.
            override fun createFromParcel(parcel: Parcel) = UpdateDialogData(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<UpdateDialogData>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasDoneUpdateTask) 1 else 0)
        parcel.writeInt(if (hasClickOldBabePopup) 1 else 0)
        parcel.writeLong(amount)
    }
}
