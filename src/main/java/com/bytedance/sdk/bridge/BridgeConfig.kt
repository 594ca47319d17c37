package com.bytedance.sdk.bridge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The bridge's app-wide set-up: init hands it a common module, whose bridge methods every bridge
 * page can call besides its own page's modules.
 */
object BridgeConfig {
    private val commonModules = CopyOnWriteArrayList<Any>()
    private val eventPrivileges = ConcurrentHashMap<String, String>()

    /**
     * Handing the same module again does nothing.
     */
    fun init(commonModule: Any) {
        commonModules.addIfAbsent(commonModule)
    }

    fun commonModules(): List<Any> = commonModules

    fun setEventPrivilege(event: String, privilege: String) {
        eventPrivileges[event] = privilege
    }
}
