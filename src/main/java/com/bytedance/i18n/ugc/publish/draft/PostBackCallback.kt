package com.bytedance.i18n.ugc.publish.draft

/**
 * What the leave-the-page panel (PostBackDraftFragment) asks of the publish page.
 */
interface PostBackCallback {
    /** Leave the page, dropping what was typed. */
    fun discard()

    /** Keep what was typed as a draft, then leave. */
    fun draft()
}
