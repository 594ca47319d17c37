package com.bytedance.i18n.videoedit.media.model

/**
 * The files one concatenation of record segments wrote: the joined video and its audio track.
 */
data class ConcatResult(
    val video: String,
    val audio: String?
)
