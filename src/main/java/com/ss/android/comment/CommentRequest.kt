package com.ss.android.comment

import com.ss.android.uilib.edittext.at.MentionSpan

/**
 * A comment as the input hands it to be posted: its text (trimmed) and whether it also reposts
 * the post.
 */
class CommentRequest(val text: String) {
    var isRepost: Boolean = false

    /** A picture sent with the text (a chat message may carry one). */
    var picture: SelectedPicture? = null

    /** A GIF sent as the comment (picked in the GIF picker): its id and address. */
    var gifId: String? = null
    var gifUrl: String? = null

    /** The mentions, topics and links in the text, with where they stand. */
    var spans: List<MentionSpan>? = null
}
