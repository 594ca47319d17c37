/*
 * Holds a song that Gson reads from JSON and that is carried across Parcels by hand. The write and
 * read sides keep one order: id, musicId, musicName, musicUrl and coverUrl each behind a flag,
 * then duration, musicType, author and isFavorite. isFavorite is declared outside the constructor,
 * so the data class's equals, hashCode and copy ignore it, and the Parcel has to carry it
 * separately.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A song from the music store or a template: its store id, name, play urls, cover and author.
 */
data class BuzzMusic(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("music_id")
    val musicId: String? = null,
    @SerializedName("music_name")
    val musicName: String? = null,
    @SerializedName("music_url")
    val musicUrl: BuzzMusicStorePlay? = null,
    @SerializedName("cover_url")
    val coverUrl: BzImage? = null,
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("music_type")
    val musicType: String? = null,
    @SerializedName("author")
    val author: String? = null
) : Parcelable {

    /** Whether the user starred the song in the music store. */
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false

    /** A song with a url to play. */
    val isPlayable: Boolean
        get() = !musicUrl?.urlList.isNullOrEmpty()

    /**
     * Nullable parts get a 1/0 presence flag, in the order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(musicId)
        parcel.writeString(musicName)
        if (musicUrl != null) {
            parcel.writeInt(1)
            musicUrl.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (coverUrl != null) {
            parcel.writeInt(1)
            coverUrl.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(duration)
        parcel.writeString(musicType)
        parcel.writeString(author)
        // Written last because createFromParcel sets it in apply only after the object is built.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzMusic> {
        /**
         * Each read must match the write order, since one skipped read shifts every later field. A
         * 0 flag reads nothing more for that part, so its own reader is not called.
         */
        override fun createFromParcel(parcel: Parcel): BuzzMusic = BuzzMusic(
            id = parcel.readLong(),
            musicId = parcel.readString(),
            musicName = parcel.readString(),
            musicUrl = if (parcel.readInt() != 0) BuzzMusicStorePlay.createFromParcel(parcel) else null,
            coverUrl = if (parcel.readInt() != 0) BzImage.CREATOR.createFromParcel(parcel) else null,
            duration = parcel.readLong(),
            musicType = parcel.readString(),
            author = parcel.readString()
        ).apply { isFavorite = parcel.readInt() != 0 }

        override fun newArray(size: Int): Array<BuzzMusic?> = arrayOfNulls(size)
    }
}
