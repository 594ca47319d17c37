/*
 * Debounced click handler for the crop button: it logs an editor click event (element "crop", with
 * ugc type and trace id), then asks the activity to crop the current picture.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcEditorClickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.uilib.DebounceClickListener

internal class CropClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            val traceParams = activity.traceParams
            sendEvent(
                UgcEditorClickEvent(
                    "editor",
                    traceParams.ugcType,
                    "crop",
                    traceParams.traceId
                ),
                UgcDependencies.get().appContext
            )
            // onCropClick launches its own coroutine, so this returns before the crop finishes.
            activity.onCropClick()
        }
    }
}
