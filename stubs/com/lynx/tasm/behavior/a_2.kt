/*
 * Stands in for the Lynx renderer's UI behavior (a custom element registered under its tag name),
 * under the obfuscated name the app's code uses: a(context) builds the element's UI for one view.
 */
package com.lynx.tasm.behavior

import com.lynx.tasm.behavior.ui.LynxUI

abstract class a_2(val name: String) {
    abstract fun a(context: j): LynxUI<*>
}
