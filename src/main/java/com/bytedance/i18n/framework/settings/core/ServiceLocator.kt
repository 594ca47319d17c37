package com.bytedance.i18n.framework.settings.core

import kotlin.reflect.KClass

/**
 * The settings' ServiceLocator under the name the age gate reads it: a bound service, else the
 * typed settings.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = com.bytedance.i18n.settings.framework.locator.ServiceLocator.get(type)
}
