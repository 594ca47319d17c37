/*
 * Debounced click handler for the delete button: it reports a delete event when edit params exist,
 * then removes the selected picture through the pictures view model.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.bytedance.i18n.ugc.publish.util.PublishDeleteEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.uilib.DebounceClickListener

internal class DeleteClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            // report delete event
            if (activity.picturesEditViewModel.editPictureParams != null) {
                // A missing ugc type is reported as an empty publish type.
                sendEvent(
                    PublishDeleteEvent(
                        activity.traceParams.ugcType?.publishType ?: ""
                    ), activity.eventContext()
                )
            }
            activity.picturesViewModel.deleteSelected()
        }
    }

}
