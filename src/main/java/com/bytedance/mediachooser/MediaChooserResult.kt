/*
 * Wraps the chosen items in one list and parcels it as a count followed by each item.
 * writeParcelable records each item's class, so pictures and videos can share the list, and the
 * reader passes a class loader to rebuild each concrete type.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserResult(
    val list: List<MediaChooserResultItem> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (i in list) {
            parcel.writeParcelable(i, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserResult> {
        override fun createFromParcel(parcel: Parcel): MediaChooserResult {
            val size = parcel.readInt()
            val result = mutableListOf<MediaChooserResultItem>()
            var current = size
            // Reads exactly size items, one per pass; a size of zero leaves the list empty.
            while (current != 0) {
                result.add(parcel.readParcelable<MediaChooserResultItem>(MediaChooserResult::class.java.classLoader)!!)
                current--
            }
            return MediaChooserResult(result)
        }

        override fun newArray(size: Int): Array<MediaChooserResult?> {
            return arrayOfNulls(size)
        }
    }
}
