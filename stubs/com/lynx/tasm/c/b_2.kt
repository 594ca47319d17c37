/*
 * Stands in for the Lynx renderer's event an element sends to the template and the host (a detail
 * event), under the obfuscated name the app's code uses.
 */
package com.lynx.tasm.c

import com.lynx.tasm.event.LynxCustomEvent

class b_2(sign: Int, name: String) : LynxCustomEvent(name, emptyMap(), sign)
