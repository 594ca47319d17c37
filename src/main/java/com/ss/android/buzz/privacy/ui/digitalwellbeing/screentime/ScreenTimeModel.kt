package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

/**
 * The pages and the manager name the screen-time settings model ScreenTimeModel.
 */
typealias ScreenTimeModel = ScreenTimeSettingsModel
