package com.ss.android.buzz.pushsetting.view

import com.ss.android.buzz.pushsetting.model.PushSettingItem

/**
 * One row of the push settings list as SettingsRepository builds it; item is the setting the row
 * shows, null for rows that show none.
 */
abstract class PushSettingViewState(val item: PushSettingItem? = null)
