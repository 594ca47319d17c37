/*
 * Carries a picked image and the effects applied to it through a Parcel, so the pair can travel
 * inside an Intent or Bundle. writeToParcel writes the image, then the effect count, then each
 * effect, and PhotoResultCreator reads them back in that same order. Both sides must change
 * together, or the reader will take one field's bytes as another's.
 */
package com.bytedance.i18n.ugc.viewfinder

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.bean.UgcVEEffect

data class PhotoViewFinderResult(
    val imageItem: MediaItem,
    val effects: List<UgcVEEffect>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is fixed: the image item, an Int count, then one parcelable per effect, and
     * createFromParcel depends on exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeParcelable(imageItem, flag)
        with(parcel) {
            writeInt(this@PhotoViewFinderResult.effects.size)
            this@PhotoViewFinderResult.effects.forEach {
                parcel.writeParcelable(it, flag)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoViewFinderResult> =
            PhotoResultCreator()
    }

    class PhotoResultCreator : Parcelable.Creator<PhotoViewFinderResult> {
        override fun createFromParcel(parcel: Parcel): PhotoViewFinderResult {
            val imageItem = parcel.readParcelable<MediaItem>(PhotoViewFinderResult::class.java.classLoader)
            val vesList = let {
                val len = parcel.readInt()
                // The list is sized to the count that was read, so with 3 effects len is 3 and the
                // loop reads exactly 3 parcelables.
                ArrayList<UgcVEEffect>(len).apply {
                    repeat(len) {
                        val effect = parcel.readParcelable<UgcVEEffect>(
                            PhotoViewFinderResult::class.java.classLoader
                        )
                        // A null read back here throws a NullPointerException, because the list
                        // holds only non-null effects.
                        add(effect!!)
                    }
                }
            }
            // The image is required, so a parcel whose image reads back as null makes this throw
            // instead of returning a result.
            return PhotoViewFinderResult(imageItem!!, vesList)
        }

        override fun newArray(size: Int): Array<PhotoViewFinderResult?> = arrayOfNulls(size)
    }
}
