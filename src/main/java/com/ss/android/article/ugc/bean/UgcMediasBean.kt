/*
 * Carries a post's starting medias between screens as a Parcelable, writing type, medias and edit
 * result in one order that createFromParcel reads back.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult

/**
 * The medias a post starts with, how they were added and, after an edit page, its result.
 */
data class UgcMediasBean(
    val type: AddMediaType,
    val medias: List<MediaItem>,
    val editResult: IUgcMediaEditResult? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written by name, so reordering AddMediaType's constants leaves earlier parcels readable.
        parcel.writeString(type.name)
        parcel.writeTypedList(medias)
        parcel.writeParcelable(editResult, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcMediasBean> {
        /**
         * A missing type name or media list throws here, while the edit result may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = UgcMediasBean(
            AddMediaType.valueOf(parcel.readString()!!),
            parcel.createTypedArrayList(MediaItem.CREATOR)!!,
            parcel.readParcelable(UgcMediasBean::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<UgcMediasBean?> = arrayOfNulls(size)
    }
}
