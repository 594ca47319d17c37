/*
 * Turns a tap into finishing the Activity it was built with.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.app.Activity
import android.content.Context
import android.view.View
import com.ss.android.uilib.DebouncedClickListener

/** The title bar's back button: closes the page. */
class BackClickListener(private val context: Context) : DebouncedClickListener() {
    override fun doClick(v: View?) {
        // Any context that is not an Activity makes the tap do nothing.
        if (context is Activity) {
            context.finish()
        }
    }
}
