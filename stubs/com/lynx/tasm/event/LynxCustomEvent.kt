/*
 * Stands in for the Lynx renderer's event a template sends to the native side (LynxCustomEvent),
 * under the obfuscated name the app's code uses: d() = its name.
 */
package com.lynx.tasm.event

class LynxCustomEvent(private val name: String, val params: Map<String, Any?> = emptyMap()) {
    fun d(): String = name
}
