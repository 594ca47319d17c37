package com.bytedance.i18n.di.service.locator

import kotlin.reflect.KClass

/**
 * The settings framework's ServiceLocator under the name the schedule rows use: a bound service,
 * else the settings made from the interface's annotation.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = com.bytedance.i18n.settings.framework.locator.ServiceLocator.get(type)
}
