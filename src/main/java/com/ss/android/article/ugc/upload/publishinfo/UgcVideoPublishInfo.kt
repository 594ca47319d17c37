/*
 * Holds the details of a video post being published: title and rich spans, topic ids, permission,
 * where the user came from, PK parameters, video meta JSON, duration, template and shot flags,
 * music, effects and cover choice. Gson field names map it to JSON, and the UgcPublishInfo getters
 * expose the title, spans and permission. writeToParcel and ParcelCreator.createFromParcel must
 * handle the fields in the same order. Lists go out as a count followed by the items. Nullable
 * primitives and the effects list get a 1/0 presence int before their value.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.PkParams

data class UgcVideoPublishInfo(

        @SerializedName("trace_id")
        val traceId: String = "",

        // Exposed as a plain field so it does not clash with getTitle()
        @JvmField
        @SerializedName("title")
        val title: String = "",

        @SerializedName("rich_spans")
        val richSpans: List<TitleRichContent> = emptyList(),

        @SerializedName("topic_ids")
        val topicIds: List<Long> = emptyList(),

        @SerializedName("permission")
        val permissions: BuzzGroupPermission = BuzzGroupPermission(),

        @SerializedName("enter_from")
        val enterFrom: String? = null,

        @SerializedName("enter_from_id")
        val enterFromId: String? = null,

        @SerializedName("pk_params")
        val pkParams: PkParams? = null,

        @SerializedName("video_meta_json_string")
        val videoMetaJsonString: String? = null,

        @SerializedName("video_duration")
        val videoDuration: Long? = null,

        @SerializedName("is_template")
        val isTemplate: Boolean = false,

        @SerializedName("music")
        val music: BuzzMusic? = null,

        @SerializedName("ve_effects")
        val veEffects: List<UgcVEEffect>? = null,

        @SerializedName("is_shot")
        val isShot: Boolean? = null,

        @SerializedName("cover_set_by_user")
        val coverSetByUser: Int = 0

) : Parcelable, UgcPublishInfo {

  override fun getTitle(): String {
    return title
  }

  /**
   * Content is the same text as the title, since this type has no separate body field.
   */
  override fun getContent(): String {
    return title
  }

  override fun getRichContents(): List<TitleRichContent> {
    return richSpans
  }

  override fun getGroupPermission(): BuzzGroupPermission {
    return permissions
  }

  /**
   * Zero signals that no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(traceId)
    dest.writeString(title)
    // The count lets the reader know how many items follow; two spans write 2 and then two
    // parcelables.
    dest.writeInt(richSpans.size)
    richSpans.forEach {
      dest.writeParcelable(it, flags)
    }
    dest.writeInt(topicIds.size)
    topicIds.forEach {
      dest.writeLong(it)
    }

    dest.writeParcelable(permissions, flags)
    dest.writeString(enterFrom)
    dest.writeString(enterFromId)
    dest.writeParcelable(pkParams, flags)
    dest.writeString(videoMetaJsonString)
    // The presence flag keeps null apart from a real value: null writes only 0, while 30000 writes
    // 1 and then 30000.
    if (videoDuration != null) {
      dest.writeInt(1)
      dest.writeLong(videoDuration)
    } else {
      dest.writeInt(0)
    }

    // Booleans are stored as ints, 1 for true and 0 for false.
    dest.writeInt(if (isTemplate) 1 else 0)
    dest.writeParcelable(music, flags)

    // The flag separates null from empty: null writes 0, while an empty list writes 1 and then a
    // size of 0.
    if (veEffects != null) {
      dest.writeInt(1)
      dest.writeInt(veEffects.size)
      veEffects.forEach {
        dest.writeParcelable(it, flags)
      }
    } else {
      dest.writeInt(0)
    }

    // This keeps three states: null writes 0, true writes 1 and 1, and false writes 1 and 0.
    if (isShot != null) {
      dest.writeInt(1)
      dest.writeInt(if (isShot) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    dest.writeInt(coverSetByUser)
  }

  /**
   * Reads mirror writeToParcel step by step; adding or reordering a field on one side only makes
   * every later read pick up the wrong values.
   */
  class ParcelCreator : Parcelable.Creator<UgcVideoPublishInfo> {
    override fun createFromParcel(parcel: Parcel): UgcVideoPublishInfo {
      // traceId and title are non-null properties, so their reads are asserted non-null.
      val traceId = parcel.readString()!!
      val title = parcel.readString()!!
      val richContentListSize = parcel.readInt()
      // The list capacity is preset from the count written just before the items.
      val richContentList = ArrayList<TitleRichContent>(richContentListSize)
      repeat(richContentListSize) {
        richContentList.add(parcel.readParcelable(
                UgcVideoPublishInfo::class.java.classLoader)!!)
      }
      val topicIdListSize = parcel.readInt()
      val topicIdList = ArrayList<Long>(topicIdListSize)
      repeat(topicIdListSize) {
        topicIdList.add(parcel.readLong())
      }
      // Permission is asserted non-null, while pkParams and music may come back null.
      val permission = parcel.readParcelable<BuzzGroupPermission>(
              UgcVideoPublishInfo::class.java.classLoader)!!
      val enterFrom = parcel.readString()
      val enterFromId = parcel.readString()
      val pkParams = parcel.readParcelable<PkParams>(
              UgcVideoPublishInfo::class.java.classLoader)
      val videoMetaJsonString = parcel.readString()
      // A 0 here means no long follows, so the duration stays null.
      val videoDurationNonNull = parcel.readInt() != 0
      val videoDuration = if (videoDurationNonNull) parcel.readLong() else null
      val isTemplate = parcel.readInt() != 0
      val music = parcel.readParcelable<BuzzMusic>(UgcVideoPublishInfo::class.java.classLoader)

      val veEffectNonNull = parcel.readInt() != 0
      val veEffects = if (veEffectNonNull) {
        val veEffectSize = parcel.readInt()
        ArrayList<UgcVEEffect>(veEffectSize).apply {
          repeat(veEffectSize) {
            add(parcel.readParcelable(UgcVideoPublishInfo::class.java.classLoader)!!)
          }
        }
      } else {
        null
      }

      val isShotNonNull = parcel.readInt() != 0
      val isShot = if (isShotNonNull) { parcel.readInt() != 0 } else null

      val coverSetByUser = parcel.readInt()

      // Arguments are positional and follow the constructor's declaration order.
      return UgcVideoPublishInfo(traceId, title, richContentList, topicIdList, permission, enterFrom,
              enterFromId, pkParams, videoMetaJsonString, videoDuration, isTemplate, music, veEffects, isShot, coverSetByUser)
    }


    /**
     * Builds typed arrays of nulls when the framework asks for them.
     */
    override fun newArray(size: Int): Array<UgcVideoPublishInfo?> =
      arrayOfNulls(size)

  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UgcVideoPublishInfo> = ParcelCreator()
  }
}
