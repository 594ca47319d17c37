/*
 * Holds a poll's title, an optional file path and the title length cap, and parcels the three in
 * that order. The cap defaults to the app setting read when an instance is built, so a parcelled
 * copy keeps the cap it was made with.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.depend.UgcDependencies

/**
 * Poll 相关内容实体
 */
data class PollContentBean @JvmOverloads constructor(
    /**
     * Poll主题
     */
    @SerializedName("title")
    var title: String,
    @SerializedName("file_path")
    val filePath: String?,
    /**
     * Poll主题可用最大长度
     */
    @SerializedName("available_max_length")
    val availableMaxLength: Int = UgcDependencies.AppDependencyHost.getInstance().getSettings().getPollTitleMaxLength()
) : Parcelable {
  companion object {
    /**
     * Gives an empty title and no file, with the cap taken from settings at call time.
     */
    fun createEmpty(): PollContentBean {
      return PollContentBean(title = "", filePath = null)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<PollContentBean> = PollContentBeanCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(filePath)
    parcel.writeInt(availableMaxLength)
  }

  class PollContentBeanCreator : Parcelable.Creator<PollContentBean> {
    /**
     * The title is read with !! because writeToParcel writes the non-null title first.
     */
    override fun createFromParcel(parcel: Parcel) = PollContentBean(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<PollContentBean>(size)
  }
}
