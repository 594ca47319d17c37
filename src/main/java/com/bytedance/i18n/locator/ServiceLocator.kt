package com.bytedance.i18n.locator

import com.bytedance.i18n.service.ServiceFactory

/**
 * Another name for ServiceFactory, kept for the callers that use it.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> getService(type: Class<T>): T = ServiceFactory.getService(type)
}
