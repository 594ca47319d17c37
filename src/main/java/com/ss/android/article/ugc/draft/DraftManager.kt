/*
 * Runs the draft box for the signed-in user by sending every read and write to the UgcDraftDao
 * obtained from ServiceFactory. Each call looks up the current user id and the DAO again, so it
 * follows account changes between calls. saveDraft uses the draftId in the params to pick between
 * inserting a new row, within the configured limit, and updating an existing one. Reading
 * draftCount also posts a UgcDraftCountEvent.
 */
package com.ss.android.article.ugc.draft

import android.content.Context
import android.content.Intent
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies.AppDependencyHost
import com.ss.android.article.ugc.draft.bean.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCard
import com.ss.android.article.ugc.draft.room.UgcDraftDao
import com.ss.android.article.ugc.draft.room.UgcDraftEntity
import com.ss.android.article.ugc.draft.ui.UgcDraftActivity
import com.ss.android.article.ugc.event.UgcDraftCountEvent
import com.ss.android.article.ugc.event.sendEvent

object DraftManager : UgcDraftApi {

    const val TAG = "tag_UgcDraftService"

    override val draftCount: Int
        get() {
            // The count is queried synchronously, and every read also sends a UgcDraftCountEvent,
            // including the read made inside saveDraft.
            val userId = AppDependencyHost.get().accountSource.accountInfo.userId
            val ans = ServiceFactory.getService(UgcDraftDao::class.java)
                .countDraftsByUid(userId)
            sendEvent(
                UgcDraftCountEvent(num = ans),
                context = AppDependencyHost.get().context
            )
            return ans
        }

    override val draftCountLiveData: LiveData<Int>
        get() {
            // Each read builds a new mapped LiveData bound to the user id at that moment, so
            // observers keep the old user's count after an account switch until they read this
            // again.
            val userId = AppDependencyHost.get().accountSource.accountInfo.userId
            return Transformations.map(
                ServiceFactory.getService(UgcDraftDao::class.java)
                    .getDraftsByUid(userId),
                DraftCountMapper
            )
        }

    override fun openDraftBox(context: Context) {
        context.startActivity(
            Intent(context, UgcDraftActivity::class.java)
        )
    }

    override fun deleteDraft(draftId: Long) {
        ServiceFactory.getService(UgcDraftDao::class.java)
            .deleteDraftById(draftId)
    }

    override fun saveDraft(paramsPostTo: UgcPostToDraftParams) {
        // A draftId of -1 marks a draft that has never been stored. Only these drafts are checked
        // against the limit; updates never are.
        if (paramsPostTo.toPostParams.draftId == -1L) {
            val maxDraftBoxSize = AppDependencyHost.get().uploadConfig.maxDraftCount()
            // With a limit of 10 and 10 drafts already stored, 10 >= 10 and the save throws
            // instead of inserting.
            if (draftCount >= maxDraftBoxSize) {
                throw DraftBoxIsMaxException()
            } else {
                ServiceFactory.getService(UgcDraftDao::class.java)
                    .insertDraft(paramsPostTo.toUgcDraftEntity())
            }
        } else {
            ServiceFactory.getService(UgcDraftDao::class.java)
                .updateDraft(paramsPostTo.toUgcDraftEntity())
        }
    }

    /**
     * True when at least one cell is a DraftEntranceCard; a null or empty list gives false.
     */
    override fun hasDraftCards(list: List<JigsawCellModel>?): Boolean =
        list?.filter { it is DraftEntranceCard }
            ?.isNotEmpty() ?: false


    /**
     * Turns each emitted draft list into its size for draftCountLiveData.
     */
    object DraftCountMapper : Function<List<UgcDraftEntity>, Int> {
        override fun apply(input: List<UgcDraftEntity>): Int {
            return input.size
        }
    }
}
