/*
 * Stands in for the Lynx renderer's event (LynxEvent), under the obfuscated names the app's code
 * uses: the sign of the element that sends it, and d() = its name.
 */
package com.lynx.tasm.c

open class d(val sign: Int, private val name: String) {
    fun d(): String = name
}
