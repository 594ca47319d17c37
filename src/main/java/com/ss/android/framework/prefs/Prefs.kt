package com.ss.android.framework.prefs

import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.settings.mutate

/**
 * Changes the stored object through the block, run on it, and stores it again.
 */
fun <T> SettingsModel.CachedSettingItem<T>.edit(block: T.() -> Unit) = mutate { it.block() }
