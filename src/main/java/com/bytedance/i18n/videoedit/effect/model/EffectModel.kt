package com.bytedance.i18n.videoedit.effect.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One downloaded effect (filter, sticker, prop...) as the editor models keep it: its id, the
 * effect type's name, where its resources were unpacked, and whether it was picked in the video
 * editor rather than carried over from the recorder.
 */
data class EffectModel(
    @SerializedName("effect_id") val effectId: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("unzip_path") val unzipPath: String? = null,
    @SerializedName("video_edit") val videoEdit: Boolean = false
) : Parcelable {

    fun isVideoEdit(): Boolean = videoEdit

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectId)
        parcel.writeString(name)
        parcel.writeString(typeName)
        parcel.writeString(unzipPath)
        parcel.writeInt(if (videoEdit) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EffectModel> {
        override fun createFromParcel(parcel: Parcel): EffectModel {
            return EffectModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EffectModel?> {
            return arrayOfNulls(size)
        }
    }
}
