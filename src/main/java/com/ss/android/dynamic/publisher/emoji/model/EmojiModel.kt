package com.ss.android.dynamic.publisher.emoji.model

/**
 * One emoji of the comment input's panel: its name, the text it puts into a comment and, where it
 * has one, a picture resource.
 */
data class EmojiModel(val name: String, val code: String, val imgId: Int = 0)
