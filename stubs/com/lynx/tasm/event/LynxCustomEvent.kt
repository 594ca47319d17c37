/*
 * Stands in for the Lynx renderer's event a template sends to the native side (LynxCustomEvent),
 * under the obfuscated name the app's code uses: d() = its name.
 */
package com.lynx.tasm.event

import com.lynx.tasm.c.d

open class LynxCustomEvent(name: String, val params: Map<String, Any?> = emptyMap(), sign: Int = 0) : d(sign, name)
