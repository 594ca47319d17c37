/*
 * Bundles the full set of chooser settings, a list of PickUpOption entries plus screen flags and
 * preselected file paths, and sends them through a Parcel. writeToParcel writes the option count,
 * then each option, then the flags and path list, and MediaChooserOptionsCreator reads that same
 * sequence back, so both must stay in step. The find helpers and hasMultipleTypes let callers
 * query the option list after it is rebuilt.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

class MediaChooserOptions constructor(
    val pickUpOptionList: List<PickUpOption>,
    /**
     * 是否显示所有bucket tab
     */
    val isNeedAllBucket: Boolean = true,
    /**
     * 已经选中的文件
     */
    val selectedFiles: List<String> = listOf(),
    /**
     * 是否需要 图片质量
     */
    val enablePhotoQuality: Boolean = false,

    /**
     * 是否需要页面进入的时候停留页面
     */
    val shouldPageStay: Boolean = true,

    val autoDone : Boolean = false,

    /**
     * 是否单击即进入下一步
     */
    val isSingleClickEnter: Boolean = false,

    /**
     * 是否显示视频封面
     */
    val showCover: Boolean = false

) : Parcelable {

    /**
     * Returns the first ImagePickUpOption in list order, or null when there is none; any later
     * ones are ignored.
     */
    fun findImagePickUpOption(): ImagePickUpOption? {
        return pickUpOptionList.find { it is ImagePickUpOption } as ImagePickUpOption?
    }

    fun findVideoPickUpOption(): VideoPickUpOption? {
        return pickUpOptionList.find { it is VideoPickUpOption } as VideoPickUpOption?
    }

    /**
     * True only when at least two options carry different types, e.g. two PICTURE options give
     * false, while a PICTURE option plus one of any other type gives true.
     */
    fun hasMultipleTypes(): Boolean {
        if (pickUpOptionList.size > 1) {
            if (pickUpOptionList.map { it.type }.toSet().size > 1) {
                return true
            }
        }
        return false
    }


    companion object {
        const val NO_LIMITATION = -1L

        @JvmField
        val CREATOR: Parcelable.Creator<MediaChooserOptions> = MediaChooserOptionsCreator()
    }

    class MediaChooserOptionsCreator : Parcelable.Creator<MediaChooserOptions> {
        override fun createFromParcel(source: Parcel): MediaChooserOptions {
            // The leading count tells how many nested options follow; each is read with this
            // class's class loader so subclasses such as ImagePickUpOption can be resolved, and
            // the cast throws if a null entry comes back.
            val srcPickUpListLen = source.readInt()
            val processedPickUpList = ArrayList<PickUpOption>(srcPickUpListLen)
            repeat(srcPickUpListLen) {
                processedPickUpList.add(
                    source.readParcelable<PickUpOption>(MediaChooserOptions::class.java.classLoader) as PickUpOption)
            }
            // The remaining values are read in exactly the order writeToParcel writes them, and
            // each boolean travels as an int where any nonzero value means true.
            return MediaChooserOptions(
                pickUpOptionList = processedPickUpList,
                isNeedAllBucket = source.readInt() != 0,
                selectedFiles = source.createStringArrayList()!!,
                enablePhotoQuality = source.readInt() != 0,
                shouldPageStay = source.readInt() != 0,
                autoDone = source.readInt() != 0,
                isSingleClickEnter = source.readInt() != 0,
                showCover = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MediaChooserOptions?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pickUpOptionList.size)
        // writeParcelable stores each option's class name before its fields, which is how
        // readParcelable later picks the matching subclass CREATOR.
        pickUpOptionList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(if (isNeedAllBucket) 1 else 0)
        dest.writeStringList(selectedFiles)
        dest.writeInt(if (enablePhotoQuality) 1 else 0)
        dest.writeInt(if (shouldPageStay) 1 else 0)
        dest.writeInt(if (autoDone) 1 else 0)
        dest.writeInt(if (isSingleClickEnter) 1 else 0)
        dest.writeInt(if (showCover) 1 else 0)
    }
}
