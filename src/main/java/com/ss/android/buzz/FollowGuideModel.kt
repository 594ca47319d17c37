/*
 * Persists follow-guide settings in the buzz_follow_guide_model preferences: a JSON-backed config,
 * an animation counter, a last-tip timestamp and a follow-action flag. isFollowIconTipDue compares
 * the elapsed time with the configured interval. shouldShowFollowTab combines that result with the
 * config flag and the main-page launch count. Migration is a no-op at version 0.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.guide.MainPageGuideModel
import com.ss.android.framework.settings.SettingsModel

object FollowGuideModel : SettingsModel() {

    override fun getPrefName() = "buzz_follow_guide_model"

    /**
     * Stored as JSON and read back through the TypeToken; a default FollowGuideConfig is used when
     * nothing has been stored.
     */
    val followGuideConfig = ObjectPreference<FollowGuideConfig>("follow_show_guide_config",
        FollowGuideConfig(), object : SettingsModel.TypeTokenFactory {
            override fun create(): TypeToken<FollowGuideConfig> = object : TypeToken<FollowGuideConfig>() {}
        })

    //首页Follow的头像动画已经显示了的次数
    val followTabAvatarAnimShowTime = IntPreference("follow_tab_avatar_anim_show_time", 0)


    /**
     * Last tip time in epoch milliseconds; with the default 0, any positive interval already
     * counts as elapsed.
     */
    val followIconTipShowTime = LongPreference("follow_icon_tip_show_time", 0L)

    val isUserDoFollowAction = BooleanPreference("is_user_do_follow_action", false)

    override fun onMigrate(version: Int) {

    }

    override fun getMigrateVersion() = 0

    /**
     * 是否已经过了显示间隔
     */
    fun isFollowIconTipDue(): Boolean {
        val nowTime = System.currentTimeMillis()
        // An interval of 0 days disables the tip instead of showing it every time; with 3 days it
        // is due once 259200000 ms have passed since the last show.
        if (followGuideConfig.value.showGuideIntervalDays != 0) {
            val lastShowTime = followIconTipShowTime.value
            if (nowTime - lastShowTime >= followGuideConfig.value.showGuideIntervalDays * 86400000L) {
                return true
            }
        }
        return false
    }

    fun shouldShowFollowTab(): Boolean {
        // All three conditions must hold; the default config has the flag off, and the launch
        // count must reach showGuideLaunchTimes, which defaults to 2.
        return followGuideConfig.value.isShowFollowIconTip && isFollowIconTipDue() &&
                MainPageGuideModel.getMainPageLaunchedCount() >= followGuideConfig.value.showGuideLaunchTimes
    }

    class FollowGuideConfig(
        @SerializedName("is_follow_icon_tip_show")
        var isShowFollowIconTip: Boolean = false,
        @SerializedName("is_follow_tab_tip_show")
        var isShowFollowTabTip: Boolean = false,
        @SerializedName("is_follow_tab_anim_show")
        var isShowFollowTabAvatarAnim: Boolean = false,
        @SerializedName("show_guide_article_position")
        var feedArticlePosition: Int = 3,
        @SerializedName("show_guide_interval_days")
        var showGuideIntervalDays: Int = 3,
        //打开app达到特定的启动次数时候显示新手引导
        @SerializedName("show_guide_launch_times")
        var showGuideLaunchTimes: Int = 2,
        @SerializedName("show_guide_stay_time")
        var showGuideStayTime: Int = 3,
        //需要显示首页Follow Tab的动画多少次
        @SerializedName("follow_tab_show_tip_anim_times")
        var followTabShowTipAnimTimes: Int = 3
    )

    /**
     * Wraps the Kotlin lambda in a SettingsModel.BulkCallback so bulkUpdate can pass its
     * BulkValues to the caller.
     */
    fun addBulkValuesCallback(callback: (SettingsModel.BulkValues) -> Unit) {
        bulkUpdate(object : SettingsModel.BulkCallback {
            override fun run(bulkValues: SettingsModel.BulkValues) {
                callback(bulkValues)
            }
        })
    }

}
