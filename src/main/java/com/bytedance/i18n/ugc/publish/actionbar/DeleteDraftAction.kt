/*
 * Deletes the draft with the given id through the UgcDraftApi service from ServiceFactory.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.draft.UgcDraftApi

class DeleteDraftAction(private val draftId: Long) {
    fun run() {
        ServiceFactory.get(UgcDraftApi::class.java).deleteDraft(draftId)
    }
}
