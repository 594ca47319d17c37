/*
 * Carries a rendered text image's file path and its scale, with Gson keys for JSON and a Parcel
 * form that writes the path and then the scale.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextSticker(
    @SerializedName("text_img_path") val imageFile: String,
    @SerializedName("scale") val scale: Float
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: the string first, then the float.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageFile)
        dest.writeFloat(scale)
    }

    companion object CREATOR : Parcelable.Creator<TextSticker> {
        class TextStickerCreator : Parcelable.Creator<TextSticker> {
            override fun createFromParcel(parcel: Parcel): TextSticker {
                // readString()!! throws if the path was written as null. Each companion call
                // builds a new TextStickerCreator.
                return TextSticker(
                    imageFile = parcel.readString()!!,
                    scale = parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<TextSticker?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): TextSticker {
            return TextStickerCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<TextSticker?> {
            return TextStickerCreator().newArray(size)
        }
    }

}
