/*
 * Passes the tag "scale-swipe-refresh-layout" to the base class, and its a override builds a new
 * ScaleSwipeRefreshLayout for each context.
 */
package com.bytedance.i18n.lynx.view.scalerefreshview

import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class ScaleSwipeRefreshLayoutBehavior : com.lynx.tasm.behavior.a_2("scale-swipe-refresh-layout") {

    override fun a(context: j): LynxUI<*> {
        return ScaleSwipeRefreshLayout(context)
    }

}
