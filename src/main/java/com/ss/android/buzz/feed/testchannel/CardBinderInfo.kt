/*
 * Describes one card entry for the test feed, with a cell type, a list type and a class name,
 * readable from JSON through Gson field names and passable between Android components as a
 * Parcelable.
 */
package com.ss.android.buzz.feed.testchannel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
@SuppressLint("ParcelCreator")
data class CardBinderInfo(
        @SerializedName("cell_type")
        val cellType: Int = -1,
        @SerializedName("list_type")
        val listType: Int = -1,
        @SerializedName("class_name")
        val className: String? = null
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cellType)
        parcel.writeInt(listType)
        parcel.writeString(className)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardBinderInfo> {
        override fun createFromParcel(parcel: Parcel): CardBinderInfo {
            return CardBinderInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardBinderInfo?> {
            return arrayOfNulls(size)
        }
    }

}
