package com.ss.android.dynamic.publisher.view

import com.ss.android.buzz.comment.model.MentionLinkInfo

/**
 * What the comment input view tells the page that holds it: a mention or topic key typed, the
 * picture or GIF button tapped, the comment sent or not; and where it asks what a typed link is.
 */
interface ContentChangeListener {
    fun onMentionInput()

    fun onHashtagInput()

    fun onPickPicture()

    fun onPickGif()

    fun onCommentSent()

    fun onCommentFailed()

    suspend fun fetchLinkInfo(url: String): MentionLinkInfo?
}
