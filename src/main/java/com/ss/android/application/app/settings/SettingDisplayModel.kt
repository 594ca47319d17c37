package com.ss.android.application.app.settings

/** The display settings under the package the account pages name. */
typealias SettingDisplayModel = com.ss.android.application.app.settings2.SettingDisplayModel
