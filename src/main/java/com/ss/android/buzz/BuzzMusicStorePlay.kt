/*
 * Models a music play source read from JSON by Gson field names, pairing a uri with a list of
 * BuzzMusicStoreUrl entries, and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one hand-written layout and must keep the same
 * field order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuzzMusicStorePlay(
    @SerializedName("uri")
    val uri: String?,
    @SerializedName("url_list")
    val urlList: List<BuzzMusicStoreUrl>?
) : Parcelable {
    /**
     * True only when uri has non-whitespace text and urlList has at least one entry, so a uri of "
     * " or an empty list both give false.
     */
    val isValid: Boolean get() = !uri.isNullOrBlank() && !urlList.isNullOrEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        // Layout is the uri string, then a 1 or 0 presence int, then the size and each element
        // with its class name; two urls give uri, 1, 2, url, url.
        if (urlList != null) {
            parcel.writeInt(1)
            parcel.writeInt(urlList.size)
            urlList.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BuzzMusicStorePlay> {
        override fun createFromParcel(parcel: Parcel): BuzzMusicStorePlay {
            return BuzzMusicStorePlay(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).mapTo(ArrayList()) {
                        // The outer readInt is the presence flag and the one passed to until is
                        // the size, in the order writeToParcel wrote them.
                        parcel.readParcelable<BuzzMusicStoreUrl>(BuzzMusicStorePlay::class.java.classLoader)!!
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<BuzzMusicStorePlay?> {
            return arrayOfNulls(size)
        }
    }

}
