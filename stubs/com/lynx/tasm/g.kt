/*
 * Stands in for the Lynx renderer's error (LynxError), under the obfuscated name the app's code
 * uses: a() = its code, b() = its message.
 */
package com.lynx.tasm

class g(private val code: Int, private val message: String) {
    fun a(): Int = code

    fun b(): String = message
}
