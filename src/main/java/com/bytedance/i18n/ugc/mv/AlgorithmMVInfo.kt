/*
 * Describes one algorithm a template needs: its name, the kind of output it yields and an optional
 * config JSON. Gson fills it from the annotated JSON keys, and it passes between Android
 * components as a Parcel.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AlgorithmMVInfo(
    @SerializedName("algorithm_name") val algorithmName: String,
    @SerializedName("result_out_type") val itemType: AlgorithmOutType,
    @SerializedName("config") val configJson: String?
) : Parcelable {
    class AlgorithmMVInfoCreator : Parcelable.Creator<AlgorithmMVInfo> {
        override fun createFromParcel(parcel: Parcel): AlgorithmMVInfo {
            // Reads the three fields in the order writeToParcel writes them. A null name throws,
            // and so does a type name that matches no constant.
            return AlgorithmMVInfo(parcel.readString()!!, AlgorithmOutType.valueOf(parcel.readString()!!), parcel.readString())
        }

        override fun newArray(size: Int): Array<AlgorithmMVInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(algorithmName)
        parcel.writeString(itemType.name)
        parcel.writeString(configJson)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlgorithmMVInfo> = AlgorithmMVInfoCreator()
    }
}
