/*
 * Holds the arguments for starting a preview and flattens them into a Parcel, and the CREATOR
 * companion rebuilds them by reading the fields back in the same order.
 */
package com.ss.android.article.ugc.ve

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem

/**
 * 用于启动 preview 的参数
 */
data class VePreviewParams(
    val traceId: String,
    val previewType: VePreviewType,
    val enableDelete: Boolean,
    val veStateId: Long,
    val mediaItem: MediaItem,
) : Parcelable {
    /**
     * Fields are written in the exact order createFromParcel reads them, so reordering either side
     * corrupts every field after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        // The enum travels by name, so renaming a VePreviewType constant makes valueOf throw when
        // an older parcel is read.
        parcel.writeString(previewType.name)
        parcel.writeInt(if (enableDelete) 1 else 0)
        parcel.writeLong(veStateId)
        parcel.writeParcelable(mediaItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable machinery looks up this companion by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<VePreviewParams> {
        override fun createFromParcel(parcel: Parcel): VePreviewParams {
            return VePreviewParams(
                parcel.readString()!!,
                VePreviewType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0, parcel.readLong(),
                parcel.readParcelable(VePreviewParams::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<VePreviewParams?> {
            return arrayOfNulls(size)
        }
    }
}
