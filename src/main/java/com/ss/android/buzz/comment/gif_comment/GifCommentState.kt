package com.ss.android.buzz.comment.gif_comment

/**
 * What a GIF list row stands for: a GIF, or the list's idle, loading or error state; [response]
 * is the page loaded with it, none for a state without data.
 */
abstract class GifCommentState(val response: GifCommentResponse? = null)

/**
 * The GIF lists' name for a GIF's thumbnail.
 */
typealias GifThumbData = GIFThumbData
