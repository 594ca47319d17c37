package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.veedit.service.VEEditParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

/**
 * What the video editor opens with: the music and effects of the recording, the VE state it was
 * saved under, and whether it comes from a draft.
 */
data class UgcEditVideoParams(
    override val music: BuzzMusic? = null,
    override val effects: List<UgcVEEffect>,
    val veStateId: Long,
    val fromDraft: Boolean
) : VEEditParams {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
        parcel.writeTypedList(effects)
        parcel.writeLong(veStateId)
        parcel.writeInt(if (fromDraft) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcEditVideoParams> {
        override fun createFromParcel(parcel: Parcel) = UgcEditVideoParams(
            parcel.readParcelable(BuzzMusic::class.java.classLoader),
            parcel.createTypedArrayList(UgcVEEffect.CREATOR)!!,
            parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UgcEditVideoParams?> = arrayOfNulls(size)
    }
}
