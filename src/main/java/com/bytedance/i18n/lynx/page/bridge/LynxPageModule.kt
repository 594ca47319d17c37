package com.bytedance.i18n.lynx.page.bridge

import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.d
import com.lynx.tasm.behavior.j

/**
 * The Lynx page's own module: its template asks it to refresh the page's data; the page registers
 * it with the refetch to run.
 */
class LynxPageModule(context: j, private val refresh: Any?) : LynxContextModule(context, refresh) {
    @d
    fun refresh() {
        @Suppress("UNCHECKED_CAST")
        (refresh as? () -> Unit)?.invoke()
    }
}
