/*
 * Share links and expire_duration read from the server; startTime is @Transient, records
 * System.currentTimeMillis() at construction and is never read from or written to JSON.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class ShortUrlInfo(
  @SerializedName(value = "share_url")
  val shareUrl: String? = "",
  @SerializedName(value = "share_short_url")
  val shareShortUrl: String? = "",
  @SerializedName(value = "one_link_url")
  val oneLinkUrl: String? = "",
  @SerializedName(value = "one_link_short_url")
  val oneLinkShortUrl: String? = "",
  @SerializedName(value = "expire_duration")
  val expireDuration: Long? = 0L,
  @Transient
  val startTime: Long = System.currentTimeMillis()
)
