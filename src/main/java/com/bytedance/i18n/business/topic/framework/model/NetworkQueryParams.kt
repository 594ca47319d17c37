/*
 * Carries an intent key and a key across Android Parcel boundaries. The two strings are written in
 * a fixed order, and the creator reads them back in that same order.
 */
package com.bytedance.i18n.business.topic.framework.model

import android.os.Parcel
import android.os.Parcelable

data class NetworkQueryParams(val intentKey: String, val key: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.intentKey)
        parcel.writeString(this.key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkQueryParams> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NetworkQueryParams> {
        override fun createFromParcel(parcel: Parcel): NetworkQueryParams {
            // Reads the strings in the order writeToParcel wrote them. A null string in the parcel
            // throws through the !! operator.
            return NetworkQueryParams(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NetworkQueryParams?> {
            return arrayOfNulls(size)
        }
    }
}
