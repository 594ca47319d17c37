/*
 * Pairs a media item with its effect list and an optional state id, and writes them to a Parcel in
 * a fixed order that the nested creator reads back. Each instance also takes a sequence number
 * from the companion counter when it is built.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.MediaItem
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcVEEffect

data class EffectMediaItem(
    @SerializedName("media_item")
    val mediaItem: MediaItem,
    @SerializedName("effects")
    val effects: List<UgcVEEffect> = emptyList(),
    @SerializedName("state_id")
    val veStateId: Long? = null
) : Parcelable {

  /**
   * Declared in the body, so it is left out of equals, hashCode and copy and is not parcelled; a
   * copy or an unparcelled object gets a new number.
   */
  val id = INDEX++

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(mediaItem, flags)
    parcel.writeInt(effects.size)
    effects.forEach { parcel.writeParcelable(it, flags) }
    // A 0 or 1 flag written before the long lets null survive the round trip.
    if (null != veStateId) {
      parcel.writeInt(1)
      parcel.writeLong(veStateId)
    } else {
      parcel.writeInt(0)
    }
  }

  class EffectMediaItemCreator : Parcelable.Creator<EffectMediaItem> {
    override fun createFromParcel(parcel: Parcel): EffectMediaItem {
      val mediaItem = parcel.readParcelable<MediaItem>(EffectMediaItem::class.java.classLoader)
      val size = parcel.readInt()
      val effects = ArrayList<UgcVEEffect>(size)
      repeat(size) {
        effects.add(parcel.readParcelable(EffectMediaItem::class.java.classLoader)!!)
      }
      var id: Long? = null
      if (parcel.readInt() != 0) {
        id = parcel.readLong()
      }
      return EffectMediaItem(mediaItem!!, effects, id)
    }

    override fun newArray(size: Int) = arrayOfNulls<EffectMediaItem>(size)

  }

  companion object {

    var INDEX = 0L

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<EffectMediaItem> = EffectMediaItemCreator()
  }

}
