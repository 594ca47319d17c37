package com.bytedance.i18n.settings.framework.locator

import com.bytedance.i18n.service.ServiceFactory
import kotlin.reflect.KClass

/**
 * Hands out settings by their interface; another name for ServiceFactory, taking a KClass.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T = ServiceFactory.getService(type.java)
}
