package com.bytedance.i18n.settings.core.listener

import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.i18n.settings.listener.SettingsHolder as Holder

/**
 * The settings holder under the name the core package gives it; every call goes to
 * [com.bytedance.i18n.settings.listener.SettingsHolder].
 */
object SettingsHolder {
    @JvmStatic
    fun addListener(listener: SettingsListener, notifyCurrent: Boolean) = Holder.addListener(listener, notifyCurrent)

    @JvmStatic
    fun removeListener(listener: SettingsListener) = Holder.removeListener(listener)

    fun register(listener: OnSettingsChangeListener, notifyCurrent: Boolean) = Holder.addListener(listener, notifyCurrent)
}
