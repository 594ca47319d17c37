package com.bytedance.i18n.config.core.locator

import kotlin.reflect.KClass

/**
 * Another name for the settings' ServiceLocator: a bound service, else the typed settings.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = com.bytedance.i18n.settings.framework.locator.ServiceLocator.get(type)
}
