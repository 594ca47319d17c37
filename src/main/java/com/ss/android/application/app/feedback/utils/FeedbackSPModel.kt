package com.ss.android.application.app.feedback.utils

import com.ss.android.framework.settings.SettingsModel

/**
 * When each service survey was last shown (each is asked again only a week later).
 */
object FeedbackSPModel : SettingsModel() {
    override fun getModelName(): String = "feedback_model"

    override fun onUpgrade(oldVersion: Int) {
    }

    override fun getVersion(): Int = 0

    val onceServiceLastShowTime = LongPreference("once_service_last_show_time", 0L)
    val totalServiceLastShowTime = LongPreference("total_service_last_show_time", 0L)
}
