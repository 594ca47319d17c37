/*
 * Carries picture-selection settings through a Parcel by pairing writeToParcel with the nested
 * ImagePickUpOptionCreator. writeToParcel flattens every constructor value, and the creator reads
 * them back in the same order to build a new instance, so the two sequences must always change
 * together. Most values are also forwarded to the PickUpOption base constructor, and maxImageSize
 * is the one nullable number, stored behind a presence flag.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.mediachooser.model.MediaChooserVfType

class ImagePickUpOption(
    override val type: MediaChooserType = MediaChooserType.PICTURE,
    override val maxSelectionCount: Int,
    override val minSelectionCount: Int = 1,
    override var mediaViewFilter: String? = null,
    override val vfType: MediaChooserVfType,
    override val isDefaultBucket: Boolean = false,
    override val includeCacheMedia: Boolean = false,
    override val pageSize: Int = 50,
    override val vfNextStrategyName: String? = null,
    val maxImageSize: Long? = null
) : PickUpOption(
    type = type,
    maxSelectionCount = maxSelectionCount,
    isDefaultBucket = isDefaultBucket,
    includeCacheMedia = includeCacheMedia,
    mediaViewFilter = mediaViewFilter,
    vfType = vfType,
    pageSize = pageSize) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImagePickUpOption> = ImagePickUpOptionCreator()
    }

    class ImagePickUpOptionCreator : Parcelable.Creator<ImagePickUpOption> {
        /**
         * The reads mirror writeToParcel one for one; valueOf throws on an unknown enum name, and
         * the !! calls throw if a null string was written.
         */
        override fun createFromParcel(source: Parcel) = ImagePickUpOption(
            type = MediaChooserType.valueOf(source.readString()!!),
            maxSelectionCount = source.readInt(),
            minSelectionCount = source.readInt(),
            mediaViewFilter = source.readString(),
            vfType = MediaChooserVfType.valueOf(source.readString()!!),
            isDefaultBucket = source.readInt() != 0,
            includeCacheMedia = source.readInt() != 0,
            pageSize = source.readInt(),
            vfNextStrategyName = source.readString(),
            maxImageSize = if (source.readInt() != 0) source.readLong() else null)

        override fun newArray(size: Int): Array<ImagePickUpOption?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(maxSelectionCount)
        dest.writeInt(minSelectionCount)
        dest.writeString(mediaViewFilter)
        dest.writeString(vfType.name)
        dest.writeInt(if (isDefaultBucket) 1 else 0)
        dest.writeInt(if (includeCacheMedia) 1 else 0)
        dest.writeInt(pageSize)
        dest.writeString(vfNextStrategyName)
        // The int flag tells the reader whether a long follows, e.g. 5000000 is written as 1 then
        // 5000000L, while null is written as a single 0.
        if (maxImageSize != null) {
            dest.writeInt(1)
            dest.writeLong(maxImageSize)
        } else {
            dest.writeInt(0)
        }
    }

}
