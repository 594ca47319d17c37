/*
 * Identifies a file's MIME signature by reading its leading bytes and comparing them against the
 * image and video signature tables. Both entry points choose the candidates from the requested
 * main type, using both tables when it is null. They size one buffer to the longest pattern among
 * those candidates and fill it from a file or a content URI. They then test each signature's
 * alternative segment patterns in table order and return the first match.
 */
package com.ss.android.utils.mime

import android.content.Context
import android.net.Uri
import com.ss.android.utils.ErrorReporter
import java.io.File

object MimeTypeDetector {

    /**
     * Gives the byte length of the signature's longest alternative pattern by summing each
     * segment's length, or null when the signature has no patterns; e.g. patterns of 4+2 and 8
     * bytes give 8.
     */
    private fun maxSignatureLength(signature: MimeSignature) =
        signature.segments
            .map {
                it.sumBy { segment ->
                    segment.length
                }
            }.maxOrNull()

    private fun matchesSegments(segments: Array<SignatureSegment>, bytes: ByteArray): Boolean {
        // Offset in bytes where the current segment starts; every segment kind, wildcards
        // included, advances it by its length, so later segments are compared at fixed positions.
        var pos = 0

        for (segment in segments) {
            when (segment) {
                is SignatureSegment.ExactSegment -> {
                    for (i in segment.bytes.indices) {
                        if (bytes[i + pos] != segment.bytes[i]) {
                            return false
                        }
                    }
                }

                is SignatureSegment.IntArraySegment -> {
                    for (i in segment.ints.indices) {
                        // Each int is truncated to a byte before comparing, so a value such as
                        // 0xFF matches the signed byte -1.
                        if (bytes[i + pos] != segment.ints[i].toByte()) {
                            return false
                        }
                    }
                }

                is SignatureSegment.WildcardSegment -> {
                    // skip
                }
            }

            pos += segment.length
        }

        return true
    }

    /**
     * 通过指定类型和文件流取开头数字判断 MIMESignature
     */
    fun detectFromFile(file: File, type: MimeMainType?): MimeSignature? {
        val signatures = when (type) {
            null -> ImageSignatures.signatures + VideoSignatures.signatures
            MimeMainType.Video -> VideoSignatures.signatures
            MimeMainType.Image -> ImageSignatures.signatures
        }

        // 读取字节的长度取决于所有签名中的最长数据
        val ioSize = signatures.mapNotNull { maxSignatureLength(it) }.maxOrNull() ?: return null
        val bytes = ByteArray(ioSize)
        file.inputStream().use {
            it.read(bytes)
        }

        // 遍历 MIME 进行匹配
        for (signature in signatures) {
            for (segments in signature.segments) {
                if (matchesSegments(segments, bytes)) {
                    return signature
                }
            }
        }

        return null
    }

    /**
     * 通过指定类型和 URI 取文件开头数字判断 MIMESignature
     */
    fun detectFromUri(context: Context, uri: Uri, type: MimeMainType?): MimeSignature? {
        val signatures = when (type) {
            null -> ImageSignatures.signatures + VideoSignatures.signatures
            MimeMainType.Video -> VideoSignatures.signatures
            MimeMainType.Image -> ImageSignatures.signatures
        }

        // 读取字节的长度取决于所有签名中的最长数据
        val ioSize = signatures.mapNotNull { maxSignatureLength(it) }.maxOrNull() ?: return null
        val bytes = ByteArray(ioSize)

        try {
            // A null stream leaves the buffer zero-filled and matching still runs on it; open or
            // read exceptions are reported and yield null.
            UriStreams.open(context.contentResolver, uri)?.use {
                it.read(bytes)
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            return null
        }

        // 遍历 MIME 进行匹配
        for (signature in signatures) {
            for (segments in signature.segments) {
                if (matchesSegments(segments, bytes)) {
                    return signature
                }
            }
        }

        return null
    }
}
