package com.bytedance.i18n.settings.core.listener

/**
 * The settings holder under the name the core package gives it.
 */
typealias SettingsHolder = com.bytedance.i18n.settings.listener.SettingsHolder
