/*
 * Debounced add-text handler for single-picture mode. It sends an editor click event with the ugc
 * type and element "text", then the same add-text event as AddTextClickListener, then opens the
 * add-poems panel.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcAddTextClickEvent
import com.ss.android.article.ugc.event.UgcEditorClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.uilib.DebounceClickListener

internal class AddTextTraceClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            val traceParams = activity.traceParams
            // This editor event is built without a trace id. The trace id travels only with the
            // add-text event below.
            sendEvent(
                UgcEditorClickEvent(
                    "editor",
                    traceParams.ugcType,
                    "text"
                ),
                UgcDependencies.get().appContext
            )
            sendEvent(UgcAddTextClickEvent(activity.traceParams.traceId), UgcDependencies.get().appContext)
            activity.showAddPoemsFragment()
        }
    }
}
