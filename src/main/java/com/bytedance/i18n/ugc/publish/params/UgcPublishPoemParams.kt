/*
 * Holds the inputs for publishing a poem, with Gson field names for JSON and a hand-written
 * Parcelable encoding. writeToParcel writes the fields in a fixed order, and
 * UgcPublishPoemParamsCreator reads them back in exactly that order, so the two must always change
 * together. Nullable Booleans travel as a presence int followed by the value, and the media list
 * travels as a count followed by each item. CREATOR exposes the creator to the Android Parcel
 * machinery.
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
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic

/**
 * Params object for publishing a poem.
 */
data class UgcPublishPoemParams(
        @SerializedName("word_background_img")
        val wordBackground: WordBackgroundImg? = null,
        @SerializedName("title_bean")
        override val titleBean: UgcTitleBean? = null,
        @SerializedName("permission")
        override val permission: BuzzGroupPermission? = null,
        @SerializedName("show_keyboard")
        override val showKeyboard: Boolean? = null,
        @SerializedName("effect_media_items")
        override val effectMediaItems: List<EffectMediaItem> = listOf(),
        @SerializedName("music")
        override val music: BuzzMusic? = null,
        @SerializedName("draft_id")
        override var draftId: Long = -1,
        @SerializedName("is_reminded_beyond_topic_limit")
        val isRemindedBeyondTopicLimit: Boolean? = null
): Parcelable, IUgcDraftParams, IUgcPublishParams, UgcMusicProvider, IUgcMediaParams {

    /**
     * A parcel carries no field names, so this order must match createFromParcel exactly;
     * inserting or swapping one write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(wordBackground, flags)
        parcel.writeParcelable(titleBean, flags)
        parcel.writeParcelable(permission, flags)
        // showKeyboard is encoded as ints: true becomes 1 then 1, false becomes 1 then 0, and null
        // becomes a single 0, so the reader can restore null.
        val remindedValue = this.showKeyboard
        if (remindedValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (remindedValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many items follow. Items are written with
        // flags 0 and no class name, so the reader must parse them with EffectMediaItem.CREATOR.
        parcel.writeInt(effectMediaItems.size)
        effectMediaItems.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeParcelable(music, flags)
        // The -1 default is written unchanged.
        parcel.writeLong(draftId)
        val topicLimitReminded = this.isRemindedBeyondTopicLimit
        if (topicLimitReminded != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (topicLimitReminded) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class UgcPublishPoemParamsCreator : Parcelable.Creator<UgcPublishPoemParams> {
        override fun createFromParcel(parcel: Parcel): UgcPublishPoemParams {
            // This class's loader is passed so the nested Parcelable types can be resolved.
            val wordBackground = parcel.readParcelable<WordBackgroundImg>(UgcPublishPoemParams::class.java.classLoader)
            val titleBean = parcel.readParcelable<UgcTitleBean>(UgcPublishPoemParams::class.java.classLoader)
            val groupPermission = parcel.readParcelable<BuzzGroupPermission>(UgcPublishPoemParams::class.java.classLoader)
            // This mirrors the marker scheme: a 0 means null; otherwise the next int holds the
            // value.
            val remindedValue = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            // The list is presized to the count, and the loop reads one item per step; for a size
            // of 3 it adds three items and stops at 0.
            var size = parcel.readInt()
            val effectMediaItems = ArrayList<EffectMediaItem>(size)
            while (size != 0) {
                effectMediaItems.add(EffectMediaItem.CREATOR.createFromParcel(parcel))
                size--
            }
            val music = parcel.readParcelable<BuzzMusic>(UgcPublishPoemParams::class.java.classLoader)
            val draftId = parcel.readLong()
            // The same marker decoding applies here, read last because it was written after
            // draftId.
            val topicLimitReminded = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            // The arguments are positional and follow the constructor's parameter order.
            return UgcPublishPoemParams(wordBackground, titleBean, groupPermission, remindedValue, effectMediaItems,
                    music, draftId, topicLimitReminded)
        }

        override fun newArray(size: Int): Array<UgcPublishPoemParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcPublishPoemParams> = UgcPublishPoemParamsCreator()
    }
}
