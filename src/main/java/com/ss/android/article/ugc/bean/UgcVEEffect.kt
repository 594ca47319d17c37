package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An effect (filter, sticker, template) the VE recorder or editor applied: its id, name and the
 * local path of its resource, its category and extra data (sent with the post as effect_info).
 */
data class UgcVEEffect(
    val id: String,
    val name: String? = null,
    val path: String? = null,
    val category: String? = null,
    val extra: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(category)
        parcel.writeString(extra)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcVEEffect> {
        override fun createFromParcel(parcel: Parcel) =
            UgcVEEffect(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UgcVEEffect?> = arrayOfNulls(size)
    }
}
