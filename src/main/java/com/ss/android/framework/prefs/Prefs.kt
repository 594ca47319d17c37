package com.ss.android.framework.prefs

import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.settings.update

/**
 * The name some callers use for [update]: changes the stored object through the block, run on
 * it, and stores it again.
 */
fun <T> SettingsModel.CachedSettingItem<T>.edit(block: T.() -> Unit) = update(block)
