/*
 * A no-op DraftItemListener that returns an empty string as the draft directory and ignores both
 * single and batch draft updates.
 */
package com.ss.android.article.ugc.draftitem

class EmptyTaskCallback : DraftItemListener {
    override fun getDraftDir(): String {
        return ""
    }
    override fun onDraftItemUpdated(task: DraftFileProvider?) {}
    override fun onDraftItemsUpdated(sucTasks: List<DraftFileProvider>?) {}
}
