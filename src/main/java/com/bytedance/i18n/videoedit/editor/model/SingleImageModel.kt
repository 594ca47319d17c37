/*
 * Wraps a single image file path as media type 4 and exposes it both as the single path and as a
 * one-item path list. Its JSON form is flat, holding media_type and filepath directly, and its
 * Parcel form is just that one string.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SingleImageModel(
    @SerializedName("filepath") val filePath: String
) : MediaMetaModel(), Parcelable {

    override val path: String
        get() = filePath

    override val paths: List<String>
        get() = listOf(filePath)

    override fun toJsonObject(): JsonObject {
        return JsonObject().also {
            it.addProperty("media_type", getType())
            it.addProperty("filepath", filePath)
        }
    }

    override fun getType(): Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    companion object CREATOR : Parcelable.Creator<SingleImageModel> {
        override fun createFromParcel(parcel: Parcel): SingleImageModel {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return SingleImageModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SingleImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
