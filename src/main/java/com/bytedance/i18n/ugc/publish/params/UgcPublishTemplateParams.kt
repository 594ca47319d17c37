/*
 * Holds the parameters for publishing a template post and lets them cross Android component
 * boundaries as a Parcel, while the Gson names set the JSON keys. writeToParcel writes the fields
 * in a fixed order, and TemplateParamsCreator reads them back in exactly that order. Adding,
 * removing or reordering a field therefore means changing both methods together. The nullable
 * parcelables go through writeParcelable, the nullable Boolean uses a presence flag, and the media
 * list is written as a count followed by the items.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcMusicProvider
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import java.util.ArrayList

/**
 * draftId is the only mutable property, so it can be reassigned after construction, and it
 * defaults to -1L when no value is given.
 */
data class UgcPublishTemplateParams(
    @SerializedName("title_bean") override val titleBean: UgcTitleBean? = null,
    @SerializedName("permission") override val permission: BuzzGroupPermission? = null,
    @SerializedName("show_keyboard") override val showKeyboard: Boolean? = null,
    @SerializedName("effect_media_items") override val effectMediaItems: List<EffectMediaItem> = emptyList(),
    @SerializedName("music") override val music: BuzzMusic? = null,
    @SerializedName("draft_id") override var draftId: Long = -1L
): Parcelable, IUgcDraftParams, IUgcPublishParams, UgcMusicProvider, IUgcMediaParams {

    /** [titleBean] under the draft box's name. */
    val title: UgcTitleBean?
        get() = titleBean

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleBean, flags)
        dest.writeParcelable(permission, flags)
        // presence flag first, then the value
        showKeyboard?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.run { writeInt(0) }

        // Items are written with their own writeToParcel and not with writeParcelable, so no class
        // name is stored and the reader must call EffectMediaItem.CREATOR directly for each item.
        dest.writeInt(effectMediaItems.size)
        effectMediaItems.forEach {
            it.writeToParcel(dest, 0)
        }

        dest.writeParcelable(music, flags)
        dest.writeLong(draftId)
    }

    class TemplateParamsCreator : Parcelable.Creator<UgcPublishTemplateParams> {
        override fun createFromParcel(source: Parcel): UgcPublishTemplateParams {
            // This class's loader lets readParcelable resolve the concrete Parcelable classes
            // stored in the parcel.
            val loader = UgcPublishTemplateParams::class.java.classLoader
            val titleBean: UgcTitleBean? = source.readParcelable(loader)
            val permission: BuzzGroupPermission? = source.readParcelable(loader)
            val showKeyboard = if (source.readInt() != 0) {
                source.readInt() != 0
            } else null

            // The loop runs exactly as many times as the count read here, and a count of 0 yields
            // an empty list rather than null.
            val length = source.readInt()
            val effectMediaItems = ArrayList<EffectMediaItem>(length).apply {
                var i = length
                while (i != 0) {
                    add(EffectMediaItem.CREATOR.createFromParcel(source))
                    i -= 1
                }
            }
            val music: BuzzMusic? = source.readParcelable(loader)
            val draftId = source.readLong()
            return UgcPublishTemplateParams(titleBean, permission, showKeyboard, effectMediaItems, music, draftId)
        }

        override fun newArray(size: Int): Array<UgcPublishTemplateParams?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcel looks
         * for it when unparceling.
         */
        @JvmField val CREATOR: Parcelable.Creator<UgcPublishTemplateParams> = TemplateParamsCreator()
    }
}
