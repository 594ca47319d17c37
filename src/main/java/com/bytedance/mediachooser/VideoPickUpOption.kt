/*
 * Carries the video pick options across Parcels. writeToParcel writes the fields in a fixed order,
 * and ParcelCreator reads them back in that order through the constructor, so the two lists must
 * change together.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.mediachooser.model.MediaChooserVfType

/**
 * Defaults are one to one selection, pages of 50, maxShootVideoDuration -1 and autoplay off.
 */
class VideoPickUpOption(override val type: MediaChooserType = MediaChooserType.VIDEO, override val maxSelectionCount: Int = 1, override val minSelectionCount: Int = 1, override var mediaViewFilter: String? = null, override val vfType: MediaChooserVfType, override val isDefaultBucket: Boolean = false, override val includeCacheMedia: Boolean = false, override val pageSize: Int = 50, override val vfNextStrategyName: String? = null, val maxShootVideoDuration: Long = -1, val previewVideoAutoPlay: Boolean = false) : PickUpOption(type = type, maxSelectionCount = maxSelectionCount, isDefaultBucket = isDefaultBucket, includeCacheMedia = includeCacheMedia, mediaViewFilter = mediaViewFilter, vfType = vfType, pageSize = pageSize) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums travel as their name strings and booleans as 1 or 0 ints.
        parcel.writeString(type.name)
        parcel.writeInt(maxSelectionCount)
        parcel.writeInt(minSelectionCount)
        parcel.writeString(mediaViewFilter)
        parcel.writeString(vfType.name)
        parcel.writeInt(if (isDefaultBucket) 1 else 0)
        parcel.writeInt(if (includeCacheMedia) 1 else 0)
        parcel.writeInt(pageSize)
        parcel.writeString(vfNextStrategyName)
        parcel.writeLong(maxShootVideoDuration)
        parcel.writeInt(if (previewVideoAutoPlay) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<VideoPickUpOption> {
        /**
         * Arguments are positional and follow the write order. valueOf throws
         * IllegalArgumentException on an unknown name, and the !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel) = VideoPickUpOption(
            MediaChooserType.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            MediaChooserVfType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt() != 0)

        override fun newArray(size: Int): Array<VideoPickUpOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = VideoPickUpOption.ParcelCreator()
    }
}
