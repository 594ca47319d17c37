/*
 * Pairs a crop scale type with an optional integer pair and makes them Parcelable. The type is
 * written as its enum name and the pair through Java serialization. The equality and hashing use
 * both fields.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

class CustomCropScale(
    val scaleType: CropScaleType,
    val scaleValue: Pair<Int, Int>?
) : Parcelable {

    /**
     * valueOf needs the exact constant name that writeToParcel wrote. A null pair written by
     * writeSerializable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        CropScaleType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Pair<Int, Int>?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CustomCropScale &&
            scaleType == other.scaleType &&
            scaleValue == other.scaleValue
    }

    override fun hashCode(): Int {
        // A null scaleValue contributes 0, which keeps the hash consistent with equals.
        return (scaleType.hashCode() * 31) + (scaleValue?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "CustomCropScale(scaleType=$scaleType, scaleValue=$scaleValue)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is written first and the pair second, matching the order the Parcel constructor
        // reads them.
        parcel.writeString(scaleType.name)
        parcel.writeSerializable(scaleValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomCropScale> {
            override fun createFromParcel(parcel: Parcel): CustomCropScale {
                return CustomCropScale(parcel)
            }

            override fun newArray(size: Int): Array<CustomCropScale?> {
                return arrayOfNulls(size)
            }
        }
    }
}
