package com.bytedance.i18n.settings.framework.locator

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.SettingsManager
import kotlin.reflect.KClass

/**
 * Hands out settings by their interface: a bound service, else the settings made from the
 * interface's annotation (SettingsManager).
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = ServiceFactory.getServiceOrNull(type.java) ?: SettingsManager.obtain(type.java)
}
