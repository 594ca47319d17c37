/*
 * Stands in for the Lynx renderer's context of one LynxView (LynxContext), under the obfuscated
 * name the app's code uses: the view's context, the view it belongs to, and b() = the view's event
 * emitter (events its elements send and hear).
 */
package com.lynx.tasm.behavior

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lynx.tasm.EventEmitter

class j @JvmOverloads constructor(base: Context, val lynxView: View?, private val emitter: EventEmitter = EventEmitter()) :
    ContextWrapper(base) {
    fun b(): EventEmitter = emitter
}
