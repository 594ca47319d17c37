package com.ss.android.utils

import com.ss.android.framework.settings.SettingsModel

/**
 * Whether the sign-in guide has been shown to the current account, kept across restarts.
 */
object GuideState : SettingsModel() {
    private val shown = BooleanItem("guide_shown", false)

    override fun getSpName(): String = "guide_state"

    @JvmStatic
    fun setShown(value: Boolean) {
        shown.value = value
    }
}
