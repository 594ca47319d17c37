/*
 * Debounced click handler for the add-text button: it sends an add-text click event tagged with
 * the page's trace id, then opens the add-poems panel.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcAddTextClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.uilib.DebounceClickListener

internal class AddTextClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            // The event uses the application context and goes out before the panel opens.
            sendEvent(UgcAddTextClickEvent(activity.traceParams.traceId), UgcDependencies.get().appContext)
            activity.showAddPoemsFragment()
        }
    }
}
