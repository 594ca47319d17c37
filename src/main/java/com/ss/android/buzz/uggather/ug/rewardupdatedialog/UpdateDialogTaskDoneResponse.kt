/*
 * Server reply to the upgrade task-done request. Gson parses it by the serialized names, and it is
 * also parcelable; its data holds the result whose URL fetchDialogText reads.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateDialogTaskDoneResponse(@SerializedName("err_no") val errCode: Int = 0,
                                   @SerializedName("err_tips") val errTips: String = "",
                                   @SerializedName("tp") val tp: Int = 0,
                                   @SerializedName("data") val data: UpdateDialogTaskDoneData?) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly; data is preceded by a 1 or 0
     * marker so that a null value can be restored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errCode)
        parcel.writeString(errTips)
        parcel.writeInt(tp)
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateDialogTaskDoneResponse> = TaskDoneResponseCreator()
    }

    class TaskDoneResponseCreator : Parcelable.Creator<UpdateDialogTaskDoneResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateDialogTaskDoneResponse {
            // Reads in write order: a non-zero marker rebuilds data through
            // UpdateDialogTaskDoneData.CREATOR, and zero leaves it null.
            return UpdateDialogTaskDoneResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) UpdateDialogTaskDoneData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<UpdateDialogTaskDoneResponse?> {
            return arrayOfNulls(size)
        }
    }
}
