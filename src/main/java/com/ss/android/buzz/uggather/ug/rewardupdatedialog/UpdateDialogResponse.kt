/*
 * Wraps an error code, tips text, a tp value and optional UpdateDialogData decoded from JSON, with
 * Parcel support that nests the data's own parcel form.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateDialogResponse(
    @SerializedName("err_no")
    val errCode: Int = 0,

    @SerializedName("err_tips")
    val errTips: String = "",

    @SerializedName("tp")
    val tp: Int = 0,

    @SerializedName("data")
    val data: UpdateDialogData?
) : Parcelable, Serializable {
    companion object {
        /**
         * Known err_no values: 0 for success, plus two error codes named for server and client
         * errors.
         */
        const val ERR_CODE_SUCCESS = 0
        const val ERR_CODE_SERVER_ERROR = 10002
        const val ERR_CODE_CLIENT_ERROR = 10005

        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateDialogResponse> {
            override fun createFromParcel(parcel: Parcel) = UpdateDialogResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                (parcel.takeIf { it.readInt() != 0 }?.let { UpdateDialogData.CREATOR.createFromParcel(it) })
            )

            override fun newArray(size: Int) = arrayOfNulls<UpdateDialogResponse>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errCode)
        parcel.writeString(errTips)
        parcel.writeInt(tp)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
    }
}
