/*
 * Passes swipe-refresh-layout to the superclass and creates a new LynxSwipeRefreshLayout on every
 * call to a.
 */
package com.bytedance.i18n.lynx.view.refreshview

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class LynxSwipeRefreshLayoutBehavior : a_2("swipe-refresh-layout") {
    override fun a(context: j): LynxUI<*> {
        return LynxSwipeRefreshLayout(context)
    }
}
