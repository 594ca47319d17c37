/*
 * Holds a poll's lifetime choice, one of five codes from 201 to 205, plus an optional custom end
 * time, and turns it into an end timestamp or a display label. The code is parcelled first and the
 * time bean second, and the creator reads them in that order.
 */
package com.bytedance.i18n.ugc.publish.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.TimeBean
import id.co.quavinia.R

data class PollConfigBean(
    @SerializedName("time_span")
    var timeSpan: Int = POLL_OPTION_ONE_WEEK,
    @SerializedName("time_bean")
    var timeBean: TimeBean? = null
) : Parcelable {

  companion object {
    /**
     * 投票有效期一天
     */
    const val POLL_OPTION_ONE_DAY = 201

    /**
     * 投票有效期1周
     */
    const val POLL_OPTION_ONE_WEEK = 202

    /**
     * 投票有效期1个月
     */
    const val POLL_OPTION_ONE_MONTH = 203

    /**
     * 投票有效期自定义
     */
    const val POLL_OPTION_ONE_CUSTOM = 204

    /**
     * 永不结束
     */
    const val POLL_OPTION_ONE_NEVER = 205

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<PollConfigBean> = PollConfigBeanCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(timeSpan)
    parcel.writeParcelable(timeBean, flags)
  }

  /**
   * Returns seconds since the epoch: a preset span is added to the current time, a custom span
   * uses the time bean or falls back to one week, never yields 0 and an unknown code -1.
   */
  fun getDeadline(): Long {
    return when (timeSpan) {
      POLL_OPTION_ONE_DAY -> {
        // With currentTimeMillis at 5,000,000 this gives 5,000 + 86,400 = 91,400.
        System.currentTimeMillis() / 1000 + 24 * 3600
      }
      POLL_OPTION_ONE_WEEK -> {
        System.currentTimeMillis() / 1000 + 7 * 24 * 3600
      }
      POLL_OPTION_ONE_MONTH -> {
        // A month is counted as 30 days (2,592,000 seconds).
        System.currentTimeMillis() / 1000 + 30 * 24 * 3600
      }
      POLL_OPTION_ONE_CUSTOM -> {
        timeBean?.let { com.ss.android.utils.TimeBeanUtils.toTimestamp(it) }
            ?: System.currentTimeMillis() / 1000 + 7 * 24 * 60 * 60
      }
      POLL_OPTION_ONE_NEVER -> {
        0
      }
      else -> {
        -1
      }
    }
  }

  fun getDisplayText(context: Context): String {
    return when (timeSpan) {
      POLL_OPTION_ONE_DAY -> {
        context.getString(R.string.buzz_poll_timespan_one_day)
      }
      POLL_OPTION_ONE_WEEK -> {
        context.getString(R.string.buzz_poll_timespan_one_week)
      }
      POLL_OPTION_ONE_MONTH -> {
        context.getString(R.string.buzz_poll_timespan_one_month)
      }
      POLL_OPTION_ONE_CUSTOM -> {
        // Only hour and minute are zero-padded, so hour 9 and minute 5 show as 09:05 while month
        // and day print as stored; without a time bean the generic custom label is used.
        timeBean?.let {
          "${it.year}/${it.month}/${it.day} ${String.format("%02d", it.hour)}:${String.format(
              "%02d",
              it.minute
          )}"
        } ?: context.getString(R.string.buzz_poll_timespan_custom)
      }
      POLL_OPTION_ONE_NEVER -> {
        context.getString(R.string.buzz_poll_timespan_never)
      }
      else -> {
        ""
      }
    }
  }

  class PollConfigBeanCreator : Parcelable.Creator<PollConfigBean> {
    override fun createFromParcel(parcel: Parcel) = PollConfigBean(
        parcel.readInt(),
        parcel.readParcelable<TimeBean>(PollConfigBean::class.java.classLoader)
    )

    override fun newArray(size: Int) = arrayOfNulls<PollConfigBean>(size)
  }
}
