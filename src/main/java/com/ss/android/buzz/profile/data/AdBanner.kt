/*
 * Carries an ad banner with an optional image and three optional strings, filled by Gson and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * stay mirrored: a 1 or 0 flag for the image, the image itself only when the flag is 1, then
 * imageUri, description and openUrl in that order. equals, hashCode and toString compare and print
 * all four fields.
 */
package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class AdBanner(
    @SerializedName("image_url") val image: BzImage? = null,
    @SerializedName("image_uri") val imageUri: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("open_url") val openUrl: String? = null) : Parcelable{

    /**
     * Reading out of order, or skipping the presence flag, would shift every later string into the
     * wrong field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) BzImage.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imageUri)
        parcel.writeString(description)
        parcel.writeString(openUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdBanner> {
            override fun createFromParcel(parcel: Parcel): AdBanner {
                return AdBanner(parcel)
            }

            override fun newArray(size: Int): Array<AdBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is AdBanner ->   image == other.image &&
                    imageUri == other.imageUri &&
                    description == other.description &&
                    openUrl == other.openUrl
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Null fields add 0, so banners that are equal under equals always hash alike; for
        // example, all-null fields give 0.
        var result = image?.hashCode() ?: 0

        result = 31 * result + (imageUri?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (openUrl?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "AdBanner(image=$image, imageUri=$imageUri, description=$description, openUrl=$openUrl)"
    }
}
