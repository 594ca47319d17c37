package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

/**
 * An effect (filter, sticker, template) the VE recorder or editor applied: its id, name and the
 * local path of its resource, its category and extra data (sent with the post as effect_info); a
 * template's music url, and the topic the effect brings to the post.
 */
data class UgcVEEffect(
    val id: String,
    val name: String? = null,
    val path: String? = null,
    val category: String? = null,
    val extra: String? = null,
    val musicUrl: String? = null,
    val topic: BuzzTopic? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(category)
        parcel.writeString(extra)
        parcel.writeString(musicUrl)
        parcel.writeParcelable(topic, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcVEEffect> {
        override fun createFromParcel(parcel: Parcel) =
            UgcVEEffect(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readParcelable(BuzzTopic::class.java.classLoader))

        override fun newArray(size: Int): Array<UgcVEEffect?> = arrayOfNulls(size)
    }
}
