package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.bytedance.i18n.ugc.veedit.service.VEEditParams
import com.ss.android.buzz.BuzzMusic

/**
 * What the picture editor opens with: the pictures, their music and effects, the duration of the
 * picture video (-1 when unknown), and whether the edit starts from a fresh shot.
 */
data class UgcEditPictureParams(
    val mediaItems: List<MediaItem>,
    override val music: BuzzMusic? = null,
    override val effects: List<UgcVEEffect> = emptyList(),
    val duration: Long = -1L,
    val newFrom: Boolean = false,
    // The editor's saved state of these pictures (-1 when none yet), and whether the edit was
    // applied without the user opening the editor.
    val stateId: Long = -1L,
    val isAutoEdit: Boolean = false
) : VEEditParams {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mediaItems)
        parcel.writeParcelable(music, flags)
        parcel.writeTypedList(effects)
        parcel.writeLong(duration)
        parcel.writeInt(if (newFrom) 1 else 0)
        parcel.writeLong(stateId)
        parcel.writeInt(if (isAutoEdit) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcEditPictureParams> {
        override fun createFromParcel(parcel: Parcel) = UgcEditPictureParams(
            parcel.createTypedArrayList(MediaItem.CREATOR)!!,
            parcel.readParcelable(BuzzMusic::class.java.classLoader),
            parcel.createTypedArrayList(UgcVEEffect.CREATOR)!!,
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UgcEditPictureParams?> = arrayOfNulls(size)
    }
}
