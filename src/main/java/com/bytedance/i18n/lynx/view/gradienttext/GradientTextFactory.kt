/*
 * Passes "gradient-text" to the a_2 base; each a(j) returns a new GradientText.
 */
package com.bytedance.i18n.lynx.view.gradienttext

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class GradientTextFactory: a_2("gradient-text") {
    override fun a(context: j): LynxUI<*> {
        return GradientText(context)
    }
}
