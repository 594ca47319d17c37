package com.bytedance.i18n.service

/**
 * Another name for ServiceFactory, kept for the callers that use it.
 */
object ServiceManager {
    fun <T : Any> get(type: Class<T>): T = ServiceFactory.getService(type)

    fun <T : Any> getOrNull(type: Class<T>): T? = ServiceFactory.getServiceOrNull(type)

    fun <T : Any> getService(type: Class<T>): T = ServiceFactory.getService(type)

    fun <T : Any> getServiceOrNull(type: Class<T>): T? = ServiceFactory.getServiceOrNull(type)
}
