package com.bytedance.i18n.service

/**
 * Another name for ServiceFactory, kept for the callers that use it.
 */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = ServiceFactory.getService(type)

    @JvmStatic
    fun <T : Any> getService(type: Class<T>): T = ServiceFactory.getService(type)

    // Null when the type has no implementation.
    @JvmStatic
    fun <T : Any> findService(type: Class<T>): T? = ServiceFactory.getServiceOrNull(type)
}
