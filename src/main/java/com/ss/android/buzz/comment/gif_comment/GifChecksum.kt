package com.ss.android.buzz.comment.gif_comment

import java.security.MessageDigest

/**
 * The checksum the server gives a GIF's thumbnail: the MD5 of its sample string, in lower-case hex.
 */
object GifChecksum {
    fun checksum(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
