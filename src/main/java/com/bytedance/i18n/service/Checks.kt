package com.bytedance.i18n.service

/**
 * A service that can stand aside: ServiceFactory's iterator skips an instance whose provide()
 * returns true and goes on to the next implementation of the type.
 */
interface Checks {
    fun provide(): Boolean
}
