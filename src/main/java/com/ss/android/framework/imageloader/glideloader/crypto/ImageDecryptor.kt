/*
 * Decrypts AES-GCM image payloads laid out as a 12-byte IV followed by the ciphertext with its
 * 128-bit tag, using a key given as a hex string. decrypt splits the payload and converts the key
 * before handing off to decryptAesGcm.
 */
package com.ss.android.framework.imageloader.glideloader.crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object ImageDecryptor {

    /**
     * Each pair of hex characters becomes one byte; for example "0aff" gives 0x0A and 0xFF (-1).
     * An odd-length input drops its last character, and a non-hex pair throws
     * NumberFormatException.
     */
    private fun hexToBytes(input: String): ByteArray {
        val length = input.length / 2
        val output = ByteArray(length)
        var i = 0
        while (i < length) {
            val hexString = input.substring(i * 2, i * 2 + 2)
            output[i] = Integer.valueOf(hexString, 16).toByte()
            i++
        }
        return output
    }

    /** The url list fetcher's name for decrypt. */
    @Throws(Exception::class)
    fun fetch(rawByte: ByteArray, key: String): ByteArray = decrypt(rawByte, key)

    @Throws(Exception::class)
    fun decrypt(rawByte: ByteArray, key: String): ByteArray {
        val keyByteArray = hexToBytes(key)

        // A payload shorter than 12 bytes makes copyOfRange throw before any decryption is
        // attempted.
        val textByteArray = rawByte.copyOfRange(12, rawByte.size)

        val iv = rawByte.copyOfRange(0, 12)

        // decrypt
        return decryptAesGcm(iv, keyByteArray, textByteArray)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class,
            InvalidAlgorithmParameterException::class, IllegalBlockSizeException::class, BadPaddingException::class)
    fun decryptAesGcm(ivBytes: ByteArray, keyBytes: ByteArray, textBytes: ByteArray): ByteArray {
        // The tag length of 128 bits means the last 16 bytes of textBytes are the tag, and doFinal
        // throws if it does not verify.
        val ivSpec = GCMParameterSpec(128, ivBytes)
        val secretKeySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
        return cipher.doFinal(textBytes)
    }
}
