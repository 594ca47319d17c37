/*
 * Carries an article's group and item ids, class and source strings, plus title, permission,
 * keyboard flag and media items, with Gson names and a Parcelable encoding. The creator is
 * declared before writeToParcel but must read the fields in the same order they are written: two
 * longs, two strings, two parcelables, the keyboard flag, then the media list. None of the fields
 * have defaults, so every value is supplied either by a caller or by the parcel.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission

/**
 * Params object for ugc reedit publishing.
 */
data class UgcPublishReeditParams(
        @SerializedName("article_group_id")
        val articleGroupId: Long,
        @SerializedName("article_item_id")
        val articleItemId: Long,
        @SerializedName("article_class")
        val articleClass: String,
        @SerializedName("article_source")
        val articleSource: String,
        @SerializedName("title_bean")
        override val titleBean: UgcTitleBean?,
        @SerializedName("permission")
        override val permission: BuzzGroupPermission?,
        @SerializedName("show_keyboard")
        override val showKeyboard: Boolean?,
        @SerializedName("effect_media_items")
        override val effectMediaItems: List<EffectMediaItem>
) : Parcelable, IUgcPublishParams, IUgcMediaParams {
    class UgcPublishReeditParamsCreator : Parcelable.Creator<UgcPublishReeditParams> {
        override fun createFromParcel(parcel: Parcel): UgcPublishReeditParams {
            val articleGroupId = parcel.readLong()
            val articleItemId = parcel.readLong()
            // Both strings are non-null properties, so a null string in the parcel throws a
            // NullPointerException here.
            val articleClass = parcel.readString()!!
            val articleSource = parcel.readString()!!
            val titleBean = parcel.readParcelable<UgcTitleBean>(UgcPublishReeditParams::class.java.classLoader)
            val groupPermission = parcel.readParcelable<BuzzGroupPermission>(UgcPublishReeditParams::class.java.classLoader)
            // A 0 marker gives null; any other marker means the next int is the flag.
            val reminded = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            // This reads the count written by writeToParcel, then that many items, decrementing to
            // 0.
            var size = parcel.readInt()
            val items = ArrayList<EffectMediaItem>(size)
            while (size != 0) {
                items.add(EffectMediaItem.CREATOR.createFromParcel(parcel))
                size--
            }
            return UgcPublishReeditParams(articleGroupId, articleItemId, articleClass, articleSource,
                    titleBean, groupPermission, reminded, items)
        }

        override fun newArray(size: Int): Array<UgcPublishReeditParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The order here is the contract that createFromParcel depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(articleGroupId)
        parcel.writeLong(articleItemId)
        parcel.writeString(articleClass)
        parcel.writeString(articleSource)
        parcel.writeParcelable(titleBean, flags)
        parcel.writeParcelable(permission, flags)
        // writeInt returns Unit, which is non-null, so the elvis branch runs only when
        // showKeyboard is null and then writes the single 0.
        showKeyboard?.let { r ->
            parcel.writeInt(1)
            parcel.writeInt(if (r) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(effectMediaItems.size)
        // Items are written without a class header to match the EffectMediaItem.CREATOR reads.
        effectMediaItems.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcPublishReeditParams> = UgcPublishReeditParamsCreator()
    }
}
