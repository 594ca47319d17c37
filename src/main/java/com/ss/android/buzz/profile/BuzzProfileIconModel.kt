/*
 * Holds one profile icon entry, which is read from JSON through the serialized names and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in that same order. The optional RedPoint and TipInfo each sit
 * behind an int presence flag and then write their own fields. The two sides must change together,
 * or every later field is read from the wrong offset.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BuzzProfileIconModel(

    /** 图标 id */
    @SerializedName("icon_id")
    var iconId: Int = 0,

    /** 图标类型 */
    @SerializedName("icon_type")
    val iconType: String,

    /** 图标名称 */
    @SerializedName("icon_name")
    val iconName: String = "banner",

    /** 图标文字 */
    @SerializedName("icon_text")
    val iconText: String? = null,

    /** 图标的图片 */
    @SerializedName("icon_image")
    val iconImage: String? = null,

    /** 跳转 URL */
    @SerializedName("url")
    val url: String? = null,

    /** 是否显示提示 */
    @SerializedName("show_tip")
    var canShowTip: Boolean = false,

    @SerializedName("red_point")
    val redPoint: RedPoint? = null,

    @SerializedName("tip_info")
    val tipInfo: TipInfo? = null,

    @SerializedName("icon_subtext")
    val subtitle: String? = null,

    @SerializedName("jump_button_text")
    val jumpText: String? = null,

    @SerializedName("position") // 图标顺序
    val position: Int = 0,

    var iconResId: Int = 0
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzProfileIconModel> {
            // The arguments are positional, so each read has to follow the write order exactly:
            // id, type, name, text, image, url, tip flag, red point, tip info, subtitle, jump
            // text, position and resource id.
            override fun createFromParcel(source: Parcel): BuzzProfileIconModel = BuzzProfileIconModel(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                if (source.readInt() != 0) RedPoint.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) TipInfo.CREATOR.createFromParcel(source) else null,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt()
            )

            // Parcelable.Creator needs newArray; it returns an array of nulls that the caller
            // fills.
            override fun newArray(size: Int): Array<BuzzProfileIconModel?> = arrayOfNulls(size)
        }
    }

    /**
     * A result of 0 means no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(iconId)
        writeString(iconType)
        writeString(iconName)
        writeString(iconText)
        writeString(iconImage)
        writeString(url)
        // The Boolean travels as 1 or 0, and the reader maps any nonzero value back to true.
        writeInt((if (canShowTip) 1 else 0))
        // The write order is flag 1 followed by the nested fields, or flag 0 and nothing else,
        // which matches the conditional reads in createFromParcel.
        if (redPoint != null) {
            writeInt(1)
            redPoint.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }

        if (tipInfo != null) {
            writeInt(1)
            tipInfo.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(subtitle)
        writeString(jumpText)
        writeInt(position)
        // iconResId has no serialized name, but it still goes into the parcel, so it is written
        // last to match the final readInt.
        writeInt(iconResId)
    }
}
