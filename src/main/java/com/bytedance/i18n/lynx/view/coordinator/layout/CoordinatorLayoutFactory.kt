/*
 * Passes the tag "coordinator-layout" to the a_2 base constructor, and each a(j) call returns a
 * new LynxCoordinatorLayout built with that j.
 */
package com.bytedance.i18n.lynx.view.coordinator.layout

import com.bytedance.i18n.lynx.view.coordinator.LynxCoordinatorLayout
import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class CoordinatorLayoutFactory : a_2("coordinator-layout") {
    override fun a(context: j): LynxUI<*> {
        return LynxCoordinatorLayout(context)
    }
}
