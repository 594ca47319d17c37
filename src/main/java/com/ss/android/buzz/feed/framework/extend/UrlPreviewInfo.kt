/*
 * Describes a URL preview made of an address, a thumbnail and a title. Gson can fill it from JSON,
 * and it can travel as a Parcelable. The exception field is marked transient, so Gson leaves it
 * out of JSON, and success depends only on whether that exception is present.
 */
package com.ss.android.buzz.feed.framework.extend

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UrlPreviewInfo(
  // 标记访问url
  @SerializedName(value = "url")
  val url: String = "",

  // 标记图片
  @SerializedName(value = "image")
  val thumb: BzImage? = null,

  // 标记标题
  @SerializedName(value = "title")
  val title: String = "",

  // 标记异常
  @Transient val exception: Exception? = null
) : Parcelable {

  /**
   * This is set once at construction, so a preview rebuilt from a Parcel with error text stays
   * failed.
   */
  val isSuccess: Boolean = exception == null

  // 异常只以消息写入 Parcel，读回时还原为 RuntimeException
  companion object : Parceler<UrlPreviewInfo> {
    override fun create(parcel: Parcel): UrlPreviewInfo {
      // Reads must follow the same order as write: url, thumb, title, then the error text.
      val url = parcel.readString()!!
      val thumb = parcel.readParcelable<BzImage>(BzImage::class.java.classLoader)
      val title = parcel.readString()!!
      val exception = parcel.readString()?.let { RuntimeException(it) }
      return UrlPreviewInfo(url, thumb, title, exception)
    }

    override fun UrlPreviewInfo.write(parcel: Parcel, flags: Int) {
      parcel.writeString(url)
      parcel.writeParcelable(thumb, flags)
      parcel.writeString(title)
      // This falls back to toString when the message is null, so a failed preview never writes
      // null and still reads back as failed.
      parcel.writeString(exception?.let { it.message ?: it.toString() })
    }
  }
}
