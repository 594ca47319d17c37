package com.ss.android.uilib.base.page.slideback

/**
 * The activity stack under the slide-back pages' name (see the foundation's ActivityStack).
 */
object ActivityStack {
    @JvmStatic
    fun getTopActivity() = com.bytedance.i18n.foundation.activity.ActivityStack.validTopActivity
}
