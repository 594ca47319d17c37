package com.ss.android.dynamic.publisher.draft

import com.ss.android.comment.SelectedPicture
import com.ss.android.uilib.edittext.at.MentionSpan

/**
 * Unsent comment drafts, by draft id (one per post), while the app runs: the text, its mentions
 * and the chosen picture, so that an input closed without sending opens again as it was left.
 */
object PublisherDraftManager {
    private class Draft(var text: String? = null, var picture: SelectedPicture? = null, var spans: List<MentionSpan>? = null)

    private val drafts = HashMap<String, Draft>()

    @Synchronized
    private fun draft(id: String): Draft = drafts.getOrPut(id) { Draft() }

    @Synchronized
    fun saveText(id: String, text: String?) {
        draft(id).text = text
    }

    @Synchronized
    fun getText(id: String): String? = drafts[id]?.text?.takeIf { it.isNotEmpty() }

    @Synchronized
    fun savePicture(id: String, picture: SelectedPicture?) {
        draft(id).picture = picture
    }

    @Synchronized
    fun getPicture(id: String): SelectedPicture? = drafts[id]?.picture

    @Synchronized
    fun saveSpans(id: String, spans: List<MentionSpan>?) {
        draft(id).spans = spans?.toList()
    }

    @Synchronized
    fun getSpans(id: String): List<MentionSpan>? = drafts[id]?.spans

    @Synchronized
    fun deleteDraft(id: String) {
        drafts.remove(id)
    }
}
