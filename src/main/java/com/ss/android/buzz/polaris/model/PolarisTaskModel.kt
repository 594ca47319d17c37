package com.ss.android.buzz.polaris.model

import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.settings.SettingsModel

/**
 * The reward tasks' stored state: which one-time tasks are done, and the page-stay task's day
 * (start, stay so far, feed counters, toasts shown). The "ByUser" values are kept per signed-in
 * user.
 */
class PolarisTaskModel : SettingsModel() {

    override fun getName(): String = "polaris_task_model"

    companion object {
        private val model = PolarisTaskModel()

        private fun userKey(key: String) = key + "_" + SpipeData.instance().userId

        @JvmStatic
        val firstFollowSetting: SettingsModel.Item = model.Property("first_follow_task_done", false)

        private val publishSetting = model.Property("first_publish_task_done", false)

        private val shareSetting = model.Property("first_share_task_done", false)

        @JvmStatic
        fun publishModel(): SettingsModel.Property = publishSetting

        @JvmStatic
        fun shareModel(): SettingsModel.Property = shareSetting

        /**
         * Whether the page-stay task ran today, and whether the daily tasks were handed out.
         */
        @JvmStatic
        val stayTask: SettingsModel.Property = model.Property("stay_task_done", false)

        @JvmStatic
        val dailyTask: SettingsModel.Property = model.Property("daily_task_done", false)

        @JvmStatic
        val feedRequestCount: SettingsModel.LongSetting = model.LongSetting("feed_request_count", 0L)

        @JvmStatic
        val feedBindViewCount: SettingsModel.LongSetting = model.LongSetting("feed_bind_view_count", 0L)

        /**
         * The server's extra stay thresholds in ms, joined as "60000_120000_".
         */
        @JvmStatic
        val virtualTasks: SettingsModel.StringPreference = model.StringPreference("virtual_tasks", "")

        @JvmStatic
        val readPersistiveToastNumByUser: SettingsModel.LongSetting
            get() = model.LongSetting(userKey("read_toast_num"), 0L)

        @JvmStatic
        val readStayDurationByUser: SettingsModel.LongSetting
            get() = model.LongSetting(userKey("read_stay_duration"), 0L)

        @JvmStatic
        val readTaskStartTimeByUser: SettingsModel.LongSetting
            get() = model.LongSetting(userKey("read_task_start_time"), 0L)

        /**
         * A task's done flag under its own key.
         */
        @JvmStatic
        fun createProperty(key: String, defaultValue: Boolean): SettingsModel.Property = model.Property(key, defaultValue)
    }
}
