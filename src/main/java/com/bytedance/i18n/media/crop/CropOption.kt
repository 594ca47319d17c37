/*
 * Carries the settings for a crop screen (which functions to offer, an optional title, an optional
 * custom crop scale, and optional enter and exit animation resources) and passes them between
 * components as a Parcelable. writeToParcel and the Parcel constructor share one fixed field
 * order. Each nullable non-string field is preceded by a 1 or 0 flag. equals and hashCode both
 * cover all five fields, so copies read from a parcel compare equal to the original.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

class CropOption(
    val funcList: List<CropFuncItem> = listOf(CropFuncItem.RESIZE, CropFuncItem.ROTATE, CropFuncItem.ROTATE_PANEL),
    val title: String? = null,
    val customCropScale: CustomCropScale? = null,
    val enterAnimResId: Int? = null,
    val exitAnimResId: Int? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read. An unknown or null function name throws, from valueOf or from the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<CropFuncItem>().apply {
            val size = parcel.readInt()
            var count = size
            while (count != 0) {
                add(CropFuncItem.valueOf(parcel.readString()!!))
                count--
            }
        },
        parcel.readString(),
        if (parcel.readInt() != 0) {
            CustomCropScale.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CropOption &&
            funcList == other.funcList &&
            title == other.title &&
            customCropScale == other.customCropScale &&
            enterAnimResId == other.enterAnimResId &&
            exitAnimResId == other.exitAnimResId
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31 and a null counts as 0, so objects that are
        // equal under equals get equal hashes.
        return (((((funcList.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 +
            (customCropScale?.hashCode() ?: 0)) * 31 + (enterAnimResId?.hashCode() ?: 0)) * 31) +
            (exitAnimResId?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return "CropOption(funcList=$funcList, title=$title, customCropScale=$customCropScale, enterAnimResId=$enterAnimResId, exitAnimResId=$exitAnimResId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: the three default functions, no title, no scale and an enter animation only are
        // written as 3, the three enum names, a null string, 0, 1, the resource id, 0.
        parcel.writeInt(funcList.size)
        funcList.forEach { parcel.writeString(it.name) }
        parcel.writeString(title)
        customCropScale?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        enterAnimResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        exitAnimResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropOption> {
            override fun createFromParcel(parcel: Parcel): CropOption {
                return CropOption(parcel)
            }

            override fun newArray(size: Int): Array<CropOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
