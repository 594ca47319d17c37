package com.bytedance.i18n.settings.core.locator

import kotlin.reflect.KClass

/**
 * Settings by their interface, as com.bytedance.i18n.settings.framework.locator.ServiceLocator
 * hands them out.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = com.bytedance.i18n.settings.framework.locator.ServiceLocator.get(type)
}
