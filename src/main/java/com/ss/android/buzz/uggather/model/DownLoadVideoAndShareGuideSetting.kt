/*
 * Holds the share-guide settings that Gson maps from the JSON keys shown, and makes them
 * Parcelable by hand. writeToParcel writes four ints, with the booleans as 1 or 0, and then the
 * two strings. ShareGuideSettingCreator reads them back in exactly that order to rebuild the
 * object. The CREATOR field is what Android's Parcel looks up when it unparcels this type.
 */
package com.ss.android.buzz.uggather.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DownLoadVideoAndShareGuideSetting(
    @SerializedName("is_show_share_guide")
    var isShowShareGuide: Boolean = false,
    @SerializedName("show_guide_max_count")
    var showGuideMaxCount: Int = 0,
    @SerializedName("guide_stay_duration")
    val guideStayDuration: Int = 4000,
    @SerializedName("is_share_has_content")
    var isShareHasContent: Boolean = true,
    @SerializedName("share_guide_title")
    val shareGuideTitle: String = "Saved Video",
    @SerializedName("share_guide_description")
    var shareGuideDescription: String = "You can also share it on:"
) : Parcelable {

  /**
   * The write order must match createFromParcel field for field; swapping any two writes shifts
   * every later value on read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Booleans go in as 1 or 0; the reader treats any nonzero int as true.
    parcel.writeInt(if (isShowShareGuide) 1 else 0)
    parcel.writeInt(showGuideMaxCount)
    parcel.writeInt(guideStayDuration)
    parcel.writeInt(if (isShareHasContent) 1 else 0)
    parcel.writeString(shareGuideTitle)
    parcel.writeString(shareGuideDescription)
  }

  /**
   * 0 means the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  class ShareGuideSettingCreator : Parcelable.Creator<DownLoadVideoAndShareGuideSetting> {

    override fun createFromParcel(parcel: Parcel): DownLoadVideoAndShareGuideSetting {
      // The strings are written from non-null properties, so readString() returns non-null here
      // unless the parcel was built some other way, in which case !! throws.
      return DownLoadVideoAndShareGuideSetting(
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<DownLoadVideoAndShareGuideSetting?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DownLoadVideoAndShareGuideSetting> = ShareGuideSettingCreator()
  }

}
