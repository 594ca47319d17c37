/*
 * Carries the settings for one media pick: media type, selection bounds, bucket and cache choices,
 * an optional view filter, a vf type, a page size and an optional strategy name. Both enums travel
 * as their names and are rebuilt with valueOf, so renaming a constant breaks reading a parcel
 * written with the old name. Booleans travel as 1 or 0 ints.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.mediachooser.model.MediaChooserVfType

open class PickUpOption(
    open val type: MediaChooserType,
    open val maxSelectionCount: Int,
    open val minSelectionCount: Int = 1,
    open val isDefaultBucket: Boolean = false,
    open val includeCacheMedia: Boolean = false,
    open var mediaViewFilter: String? = null,
    open val vfType: MediaChooserVfType = MediaChooserVfType.VF_NONE,
    open val pageSize: Int,
    open val vfNextStrategyName: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeInt(maxSelectionCount)
            writeInt(minSelectionCount)

            writeInt(if (isDefaultBucket) 1 else 0)
            writeInt(if (includeCacheMedia) 1 else 0)
            writeString(mediaViewFilter)
            writeString(vfType.name)
            writeInt(pageSize)
            writeString(vfNextStrategyName)
        }
    }

    companion object CREATOR : Parcelable.Creator<PickUpOption> {
        override fun createFromParcel(parcel: Parcel): PickUpOption {
            // Named arguments do not change the read order: each parcel read still runs in the
            // order written. valueOf throws if a name matches no constant, and !! throws on a null
            // name.
            return PickUpOption(
                type = MediaChooserType.valueOf(parcel.readString()!!),
                maxSelectionCount = parcel.readInt(),
                minSelectionCount = parcel.readInt(),
                isDefaultBucket = parcel.readInt() != 0,
                includeCacheMedia = parcel.readInt() != 0,
                mediaViewFilter = parcel.readString(),
                vfType = MediaChooserVfType.valueOf(parcel.readString()!!),
                pageSize = parcel.readInt(),
                vfNextStrategyName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PickUpOption?> {
            return arrayOfNulls(size)
        }
    }
}
