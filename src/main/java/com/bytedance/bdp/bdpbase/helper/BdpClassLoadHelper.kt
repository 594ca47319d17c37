/*
 * Resolves classes by name, asking the BdpCoreService registered with BdpManager first, for either
 * a module or a plugin. When the service returns null it falls back to Class.forName. If both
 * fail, the result is null.
 */
package com.bytedance.bdp.bdpbase.helper

import com.bytedance.bdp.bdpbase.core.BdpCoreService
import com.bytedance.bdp.bdpbase.manager.BdpManager

object BdpClassLoadHelper {
    fun loadClass(moduleName: String, className: String): Class<*>? {
        val service = BdpManager.getInst().getService(BdpCoreService::class.java)
        var clazz: Class<*>? = service.loadClass(moduleName, className)
        if (clazz == null) {
            try {
                // The fallback catches Throwable, so a missing class and a linkage error both
                // leave clazz null.
                clazz = Class.forName(className)
            } catch (ignored: Throwable) {
                //ignored
            }
        }
        return clazz
    }

    fun loadPluginClass(pluginName: String, className: String): Class<*>? {
        val service = BdpManager.getInst().getService(BdpCoreService::class.java)
        var clazz: Class<*>? = service.loadPluginClass(pluginName, className)
        if (clazz == null) {
            try {
                clazz = Class.forName(className)
            } catch (ignored: Throwable) {
                //ignored
            }
        }
        return clazz
    }
}
