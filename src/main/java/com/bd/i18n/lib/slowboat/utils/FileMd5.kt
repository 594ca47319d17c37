package com.bd.i18n.lib.slowboat.utils

import java.io.File
import java.security.MessageDigest

/** The MD5 of the file's bytes in hex; null when it can't be read. */
fun fileMd5(filePath: String): String? = try {
    val digest = MessageDigest.getInstance("MD5")
    File(filePath).inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n <= 0) break
            digest.update(buffer, 0, n)
        }
    }
    digest.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    null
}
