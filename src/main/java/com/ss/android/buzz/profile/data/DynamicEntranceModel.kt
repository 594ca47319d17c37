/*
 * Models an entrance made of an icon URL, text, sub text and link, all non-null strings mapped by
 * Gson and carried across Parcels. writeToParcel and createFromParcel use the same fixed order,
 * iconUrl, text, subText, link, and equals and hashCode cover exactly those four.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DynamicEntranceModel(
    @SerializedName("icon") val iconUrl: String,
    @SerializedName("text") val text: String,
    @SerializedName("sub_text") val subText: String,
    @SerializedName("link") val link: String
) : Parcelable {
    /**
     * Because the companion is named CREATOR, it becomes the static CREATOR field that Android
     * looks up when unparceling, so no JvmField is needed.
     */
    companion object CREATOR : Parcelable.Creator<DynamicEntranceModel> {
        override fun createFromParcel(source: Parcel): DynamicEntranceModel {
            // Each !! throws NullPointerException if the parcel holds a null string, since no
            // field of this class accepts null.
            return DynamicEntranceModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DynamicEntranceModel?> {
            return arrayOfNulls(size)
        }
    }


    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is DynamicEntranceModel ->   iconUrl == other.iconUrl &&
                    text == other.text &&
                    subText == other.subText &&
                    link == other.link
            else -> false
        }
    }

    override fun hashCode(): Int {
        // With non-null fields there are no null checks here; the four hashes are folded together
        // with the usual 31 multiplier.
        var result = iconUrl.hashCode()

        result = 31 * result + text.hashCode()
        result = 31 * result + subText.hashCode()
        result = 31 * result + link.hashCode()

        return result
    }

    override fun toString(): String {
        return "DynamicEntranceModel(iconUrl=$iconUrl, text=$text, subText=$subText, link=$link)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(text)
        parcel.writeString(subText)
        parcel.writeString(link)
    }
}
