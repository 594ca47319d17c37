/*
 * Carries a module id, module type and pk value as nullable fields and parcels each one as a
 * presence flag followed by the value when present. PkParamsCreator passes its reads positionally,
 * so the constructor order and the write order must match.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PkParams(
        @SerializedName("module_id")
        val moduleId: Long? = null,
        @SerializedName("module_type")
        val moduleType: Long? = null,
        @SerializedName("pk_value")
        val pkValue: Int? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = PkParamsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The bare let after the elvis runs on this instance only when the field is null and
        // writes the single 0; for moduleId 42 the output is 1, 42L.
        moduleId?.let { parcel.writeInt(1);parcel.writeLong(it) }?:let{parcel.writeInt(0)}
        moduleType?.let { parcel.writeInt(1);parcel.writeLong(it) }?:let{parcel.writeInt(0)}
        pkValue?.let { parcel.writeInt(1);parcel.writeInt(it) }?:let{parcel.writeInt(0)}
    }

    class PkParamsCreator : Parcelable.Creator<PkParams> {
        override fun createFromParcel(parcel: Parcel): PkParams {
            return PkParams(
                if (parcel.readInt()!=0) parcel.readLong() else null,
                if (parcel.readInt()!=0) parcel.readLong() else null,
                if (parcel.readInt()!=0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PkParams?> {
            return arrayOfNulls(size)
        }
    }

}
