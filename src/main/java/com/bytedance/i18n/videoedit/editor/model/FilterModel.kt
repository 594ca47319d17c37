/*
 * Pairs a left and a right effect model with a float position, and can be serialized by Gson names
 * or through a Parcel. Both effects are non-null, so they are written without null flags in the
 * fixed order left, right, position. The Parcel constructor reads them back in that same order.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.videoedit.effect.model.EffectModel
import com.google.gson.annotations.SerializedName

data class FilterModel constructor(
    @SerializedName("left_effect") val leftEffect: EffectModel,
    @SerializedName("right_effect") val rightEffect: EffectModel,
    @SerializedName("pos") val position: Float
): Parcelable {
    /**
     * With no flags or counts, each read relies on the previous one consuming exactly what its
     * writer produced.
     */
    constructor(parcel: Parcel) : this(
        EffectModel.createFromParcel(parcel),
        EffectModel.createFromParcel(parcel),
        parcel.readFloat())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        leftEffect.writeToParcel(parcel, 0)
        rightEffect.writeToParcel(parcel, 0)
        parcel.writeFloat(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
