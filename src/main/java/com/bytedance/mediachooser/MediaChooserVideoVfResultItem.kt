/*
 * Holds a chosen video together with optional music, a list of applied effects and a state id, and
 * parcels them in a fixed order. Music is written as a nullable parcelable, and effects as a count
 * followed by each effect. createFromParcel reads back the same sequence, so both methods must
 * change together.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

data class MediaChooserVideoVfResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    override val width: Int,
    override val height: Int,
    val createTime: Long,
    val music: BuzzMusic?,
    val effects: List<UgcVEEffect>,
    val veStateId: Long
) : MediaChooserResultItem {
    override fun describeContents(): Int = 0

    override val isGif: Boolean
        get() = MediaChooserResultItem.MediaChooserResultItemGifCheck.isGif(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createTime)
        // writeParcelable stores the class along with the value, so a null music reads back as
        // null. The reader passes a class loader to rebuild it.
        parcel.writeParcelable(music, flags)
        // The count goes first so the reader knows how many effects follow; an empty list writes
        // just 0.
        parcel.writeInt(effects.size)
        effects.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeLong(veStateId)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserVideoVfResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserVideoVfResultItem {
            val filePath = parcel.readString()!!
            val mimeType = parcel.readString()!!
            val fromCameraInt = parcel.readInt()
            val width = parcel.readInt()
            val height = parcel.readInt()
            val createTime = parcel.readLong()
            val music: BuzzMusic? = parcel.readParcelable(MediaChooserVideoVfResultItem::class.java.classLoader)
            val effectCount = parcel.readInt()
            val effects = mutableListOf<UgcVEEffect>()
            // Rebuilds exactly effectCount effects; the !! throws if any entry reads back as null.
            repeat(effectCount) {
                effects.add(parcel.readParcelable<UgcVEEffect>(MediaChooserVideoVfResultItem::class.java.classLoader)!!)
            }
            val veStateId = parcel.readLong()
            return MediaChooserVideoVfResultItem(
                filePath,
                mimeType,
                fromCameraInt != 0,
                width,
                height,
                createTime,
                music,
                effects,
                veStateId
            )
        }

        override fun newArray(size: Int): Array<MediaChooserVideoVfResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
