/*
 * Holds three optional media category strings, filled by Gson and carried across Parcels. The
 * secondary constructor reads the strings back in the order writeToParcel writes them, and the
 * companion named CREATOR serves as the static Parcelable creator.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All three properties are var and feed equals and hashCode, so reassigning one after storing the
 * object in a hash-based collection leaves it unfindable there.
 */
class MediaDesc (@SerializedName("media_category_1") var media_category_1: String? = null,
                 @SerializedName("media_category_2") var media_category_2: String? = null,
                 @SerializedName("media_type") var media_type: String? = null): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(media_category_1)
        parcel.writeString(media_category_2)
        parcel.writeString(media_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is MediaDesc ->   media_category_1 == other.media_category_1 &&
                    media_category_2 == other.media_category_2 &&
                    media_type == other.media_type
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A null field contributes 0; for example, all three null gives 0, and only media_type set
        // gives that string's hash.
        var result = media_category_1?.hashCode() ?: 0
        result = 31 * result + (media_category_2?.hashCode() ?: 0)
        result = 31 * result + (media_type?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "MediaDesc(media_category_1=$media_category_1, media_category_2=$media_category_2, media_type=$media_type)"
    }

    companion object CREATOR : Parcelable.Creator<MediaDesc> {
        override fun createFromParcel(parcel: Parcel): MediaDesc {
            return MediaDesc(parcel)
        }

        override fun newArray(size: Int): Array<MediaDesc?> {
            return arrayOfNulls(size)
        }
    }
}
