package com.bytedance.i18n.business.topic.general.service.detailsettings

import com.google.gson.annotations.SerializedName

/**
 * 话题详情页配置
 */
data class TopicDetailSettingsConfig(
    // 话题详情页重构开关
    @SerializedName("enable_topic_detail_refactor")
    val enableTopicDetailRefactor: Boolean = false,

    @SerializedName("enable_topic_launcher_optimized")
    val launcherOptimizedScope: List<Int> = emptyList(),

    @SerializedName("launcher_optimized_expire_time_minutes")
    val launcherOptimizedExpireTime: Int = 60,

    @SerializedName("enable_topic_new_ugc_entrance")
    val enableTopicNewUgcEntrance: Boolean = true,

    @SerializedName("show_talk_count_threshold_value")
    val showTalkCountThresholdValue: Int = 100,
)
