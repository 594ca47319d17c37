/*
 * Stands in for the Lynx renderer's environment (LynxEnv: one per process), under the obfuscated
 * names the app's code uses (d() = the instance, a(f) = set the resource provider); the renderer
 * can't be had, so it only keeps what it is given.
 */
package com.lynx.tasm

import com.lynx.tasm.provider.f

class e_2 private constructor() {
    @Volatile
    var resourceProvider: f? = null
        private set

    fun a(provider: f) {
        resourceProvider = provider
    }

    companion object {
        private val instance = e_2()

        @JvmStatic
        fun d(): e_2 = instance
    }
}
