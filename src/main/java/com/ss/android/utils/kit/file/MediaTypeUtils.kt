package com.ss.android.utils.kit.file

import java.io.File

/**
 * Tells a media file's type from its first bytes (magic numbers), not from its name.
 */
object MediaTypeUtils {

    enum class FileType(val magic: ByteArray) {
        JPEG(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())),
        PNG(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())),
        GIF87A("GIF87a".toByteArray()),
        GIF89A("GIF89a".toByteArray()),
        WEBP("RIFF".toByteArray())
    }

    /**
     * The type whose magic number the file starts with, or null when none matches or the file
     * cannot be read.
     */
    @JvmStatic
    fun getFileType(file: File?): FileType? {
        if (file == null || !file.isFile) return null
        val head = ByteArray(12)
        val n = try {
            file.inputStream().use { it.read(head) }
        } catch (e: Exception) {
            return null
        }
        return FileType.values().firstOrNull { type ->
            n >= type.magic.size && type.magic.indices.all { head[it] == type.magic[it] } &&
                (type != FileType.WEBP || (n >= 12 && String(head, 8, 4, Charsets.US_ASCII) == "WEBP"))
        }
    }
}
