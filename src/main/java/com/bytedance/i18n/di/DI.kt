package com.bytedance.i18n.di

import com.bytedance.i18n.service.ServiceFactory

/**
 * Another name for ServiceFactory, kept for the callers that use it.
 */
object DI {
    fun <T : Any> get(type: Class<T>): T = ServiceFactory.getService(type)
}
