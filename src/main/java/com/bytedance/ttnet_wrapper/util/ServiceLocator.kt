/*
 * Process-wide registry holding one instance per class key. get and register both lock on the same
 * object. register overwrites any existing entry and returns the instance it stored, which enables
 * the "get ?: register" idiom used by callers.
 */
package com.bytedance.ttnet_wrapper.util

import java.util.concurrent.ConcurrentHashMap

internal object ServiceLocator {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    private val lock = Any()

    fun <T : Any> get(clazz: Class<T>): T? {
        val service: Any?
        synchronized(lock) {
            service = services[clazz]
        }
        // The cast is unchecked, so an entry of the wrong type only fails where the caller uses
        // it.
        return if (service is Any) {
            service as T
        } else {
            null
        }
    }

    /**
     * The IMPL : T bound makes the compiler reject an instance that does not match its key's type.
     */
    fun <T : Any, IMPL : T> register(clazz: Class<T>, impl: IMPL): T {
        synchronized(lock) {
            services.put(clazz, impl)
            return impl
        }
    }

}
