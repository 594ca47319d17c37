/*
 * Carries the settings of a picture post: title, permission, keyboard flag, media items, music and
 * draft id. These go to JSON under Gson's SerializedName keys and across an Android Parcel.
 * writeToParcel and createFromParcel must follow the same field order, so changing one without the
 * other misreads every later field. As a UgcMusicProvider, it supplies the music that the publish
 * music section reads when no bundle has set one.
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
 * effectMediaItems defaults to an empty list rather than null, so writeToParcel can always write
 * its size.
 */
data class UgcPublishPicturesParams(
  @SerializedName("title_bean")
  override val titleBean: UgcTitleBean? = null,
  @SerializedName("permission")
  override val permission: BuzzGroupPermission? = null,
  @SerializedName("show_keyboard")
  override val showKeyboard: Boolean? = null,
  @SerializedName("effect_media_items")
  override val effectMediaItems: List<EffectMediaItem> = emptyList(),
  @SerializedName("music")
  override val music: BuzzMusic? = null,
  @SerializedName("draft_id")
  override var draftId: Long = -1L
) : Parcelable, IUgcDraftParams, IUgcPublishParams, UgcMusicProvider, IUgcMediaParams {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(titleBean, flags)
    parcel.writeParcelable(permission, flags)
    // presence flag first, then the value itself
    if (showKeyboard != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (showKeyboard) 1 else 0)
    } else {
      parcel.writeInt(0)
    }
    // Items are written with the count first and then read back directly through
    // EffectMediaItem.CREATOR, so no class name is stored. Two items write 2 and then two records,
    // while an empty list writes 0 and reads none.
    parcel.writeInt(effectMediaItems.size)
    effectMediaItems.forEach {
      it.writeToParcel(parcel, 0)
    }
    parcel.writeParcelable(music, flags)
    parcel.writeLong(draftId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UgcPublishPicturesParams> {
    override fun createFromParcel(parcel: Parcel): UgcPublishPicturesParams {
      // Passes this class's loader so that the nested Parcelable types can be resolved while
      // reading.
      val titleBean = parcel.readParcelable<UgcTitleBean?>(UgcPublishPicturesParams::class.java.classLoader)
      val permission = parcel.readParcelable<BuzzGroupPermission?>(UgcPublishPicturesParams::class.java.classLoader)
      // Mirrors the presence flag: ints 1 then 0 read back as false, while a single 0 reads back
      // as null without consuming a second int.
      val showKeyboard = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
      val size = parcel.readInt()
      // Presized to the count that was read, and filled in the same order the items were written.
      val topics = ArrayList<EffectMediaItem>(size).apply {
        repeat(size) {
          add(EffectMediaItem.CREATOR.createFromParcel(parcel))
        }
      }

      val music = parcel.readParcelable<BuzzMusic?>(UgcPublishPicturesParams::class.java.classLoader)
      val draftId = parcel.readLong()
      return UgcPublishPicturesParams(
        titleBean,
        permission,
        showKeyboard,
        topics,
        music,
        draftId
      )
    }

    override fun newArray(size: Int): Array<UgcPublishPicturesParams?> {
      // Returns an all-null array of the requested size for the framework to fill.
      return Array(size) { null }
    }
  }
}
