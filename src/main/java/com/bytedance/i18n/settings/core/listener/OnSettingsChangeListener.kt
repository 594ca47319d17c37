package com.bytedance.i18n.settings.core.listener

import com.bytedance.i18n.settings.listener.SettingsListener

/**
 * A settings listener as SettingsHolder.register takes it.
 */
fun interface OnSettingsChangeListener : SettingsListener
