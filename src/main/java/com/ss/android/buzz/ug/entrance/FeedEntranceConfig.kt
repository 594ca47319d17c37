/*
 * Gson-mapped record of the feed entrance's daily state, with field initializers as defaults for
 * keys absent from the JSON. refreshEntranceState stores a new can-show flag with the current
 * epoch time inside one update call on NearbySpModel.floatingBallStateKey.
 */
package com.ss.android.buzz.ug.entrance

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.NearbySpModel
import com.ss.android.framework.settings.update

open class FeedEntranceConfig {

    @SerializedName("pre_feed_entrance_has_show_set_time")
    @JvmField
    var preFeedEntranceHasShowWithAnimationTime = 0L

    @SerializedName("pre_feed_entrance_state_set_time")
    @JvmField
    var preFeedEntranceStateSetTime = 0L

    @SerializedName("today_feed_entrance_has_show")
    @JvmField
    var todayFeedEntranceHasShowWithAnimation = false

    /**
     * Defaults to true, so the entrance may show until a false value is stored.
     */
    @SerializedName("today_feed_entrance_can_show")
    @JvmField
    var todayFeedEntranceCanShow = true

    /**
     * 设置上次入口状态更新时间
     */
    fun setPreFeedEntranceStateSetTime(time: Long) {
        preFeedEntranceStateSetTime = time
    }

    /**
     *设置 feed流是否能展示入口
     */
    fun setTodayFeedEntranceCanShow(canShow: Boolean) {
        this.todayFeedEntranceCanShow = canShow
    }

    fun refreshEntranceState(canShow: Boolean) {
        NearbySpModel.floatingBallStateKey.update {
            setTodayFeedEntranceCanShow(canShow)
            setPreFeedEntranceStateSetTime(System.currentTimeMillis())
        }
    }
}
