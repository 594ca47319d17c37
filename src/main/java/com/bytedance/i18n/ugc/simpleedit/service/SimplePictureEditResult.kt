/*
 * Carries the output of a simple picture edit, an ordered list of media items and optional music,
 * and moves it across Parcel boundaries. writeToParcel and CREATOR.createFromParcel must use the
 * same order: item count, each item, then music. Adding a field means changing both sides in the
 * same place, or reads go out of step. equals and hashCode compare by value.
 */
package com.bytedance.i18n.ugc.simpleedit.service

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.buzz.BuzzMusic

/**
 * 简易图片编辑结果
 */
class SimplePictureEditResult(
    val mediaItems: List<MediaItem>,
    val music: BuzzMusic?
) : Parcelable, IUgcMediaEditResult {
    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimplePictureEditResult) return false

        // List equality checks elements in order, so the same items in a different order are not
        // equal.
        if (mediaItems != other.mediaItems) return false
        if (music != other.music) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaItems.hashCode()
        // Null music adds 0, so two results that differ only by null music versus a music whose
        // hash is 0 share a hash code but are still unequal.
        result = 31 * result + (music?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimplePictureEditResult(mediaItems=$mediaItems, music=$music)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count comes first so the reader knows how many item reads to make before it
            // reaches the music entry.
            writeInt(mediaItems.size)
            mediaItems.forEach {
                writeParcelable(it, flags)
            }
            // writeParcelable accepts null, and the matching read then gives null music.
            writeParcelable(music, flags)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static field that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<SimplePictureEditResult> {
        override fun createFromParcel(parcel: Parcel): SimplePictureEditResult {
            val size = parcel.readInt()
            val mediaItems = ArrayList<MediaItem>(size).apply {
                repeat(size) {
                    // The !! throws NullPointerException if an item reads back as null.
                    this.add(parcel.readParcelable(SimplePictureEditResult::class.java.classLoader)!!)
                }
            }
            return SimplePictureEditResult(
                mediaItems = mediaItems,
                music = parcel.readParcelable(SimplePictureEditResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SimplePictureEditResult?> {
            return arrayOfNulls(size)
        }
    }
}
