/*
 * Exposes the signed-in user's drafts as LiveData of postable params. Each list the DAO emits is
 * converted entry by entry with toDraftToPostParams.
 */
package com.ss.android.article.ugc.draft

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies.AppDependencyHost
import com.ss.android.article.ugc.draft.bean.UgcDraftToPostParams
import com.ss.android.article.ugc.draft.room.UgcDraftDao
import com.ss.android.article.ugc.draft.room.UgcDraftEntity

class UgcDraftListSource {
    /**
     * Each read makes a new LiveData tied to the user id at that moment.
     */
    val draftList: LiveData<List<UgcDraftToPostParams>>
        get() {
            val userId = AppDependencyHost.get().accountSource.accountInfo.userId
            return Transformations.map(
                ServiceFactory.getService(UgcDraftDao::class.java)
                    .getDraftsByUid(userId),
                DraftEntityToParamsMapper
            )
        }

    object DraftEntityToParamsMapper :
        Function<List<UgcDraftEntity>, List<UgcDraftToPostParams>> {
        override fun apply(input: List<UgcDraftEntity>): List<UgcDraftToPostParams> {
            // Entities that fail conversion are dropped, so this list can be shorter than the
            // count that DraftManager reports.
            return input.map { it.toDraftToPostParams() }.filterNotNull()
        }
    }

}
