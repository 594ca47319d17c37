package com.bytedance.i18n.core.service.locator

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.ISettings
import kotlin.reflect.KClass

/**
 * Hands out a service by its KClass: a typed settings interface (server or local) gets its
 * instance from SettingsManager, any other type its implementation from ServiceFactory.
 */
object ServiceLocator {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> getService(type: KClass<T>): T =
        if (ISettings::class.java.isAssignableFrom(type.java) || ILocalSettings::class.java.isAssignableFrom(type.java)) {
            SettingsManager.obtain(type.java)
        } else {
            ServiceFactory.getService(type.java)
        }

    // Another name the callers use: the settings' ServiceLocator, a bound service else the typed settings.
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = com.bytedance.i18n.settings.framework.locator.ServiceLocator.get(type)
}
