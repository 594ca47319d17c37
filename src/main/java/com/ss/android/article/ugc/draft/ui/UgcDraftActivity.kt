package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.ugc.publish.actionbar.DeleteDraftAction
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.draft.params.DraftParams
import com.ss.android.network.threadpool.ThreadPools
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The draft box (UgcDraftApi.openDraftBox): shows UgcDraftFragment; a long-pressed draft may be
 * deleted.
 */
class UgcDraftActivity : AbsUgcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ugc_draft)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.draft_fragment_container, UgcDraftFragment())
                .commit()
        }
    }

    /**
     * Asks whether to delete the long-pressed draft; the list follows the store once it is gone.
     */
    fun onDraftItemSelected(draftItem: DraftParams) {
        val draftId = draftItem.draftId ?: return
        AlertDialog.Builder(this)
            .setMessage(R.string.ugc_draft_delete_confirm)
            .setPositiveButton(R.string.ugc_draft_delete) { _, _ ->
                GlobalScope.launch(ThreadPools.ioDispatcher()) { DeleteDraftAction(draftId).run() }
            }
            .setNegativeButton(R.string.ugc_draft_delete_cancel, null)
            .show()
    }

    /**
     * The superclass onStop, which DraftActivityPreDrawHelper runs before its pre-draw pass.
     */
    fun invokeOriginal() {
        super.onStop()
    }

    override fun onStop() {
        DraftActivityPreDrawHelper.dispatchPreDraw(this)
    }
}
