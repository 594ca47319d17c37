/*
 * Checks ImageDecryptor against payloads built here with the JDK's AES-GCM: the 12-byte IV first,
 * then the ciphertext with its 128-bit tag. The tests cover a round trip, a key with an odd
 * trailing hex character, a flipped bit and a payload shorter than the IV.
 */
package com.ss.android.framework.imageloader.glideloader.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ImageDecryptorTest {
    private static final String HEX_KEY = "000102030405060708090a0b0c0d0e0f";
    private static final byte[] IV = "twelve-bytes".getBytes(StandardCharsets.US_ASCII);

    /** Builds the payload the decryptor expects: 12-byte IV followed by AES-GCM ciphertext. */
    private static byte[] encrypt(byte[] plain) throws Exception {
        byte[] key = new byte[16];
        // The key is the bytes 0 to 15; the round trip only passes if the decryptor reaches these
        // same bytes from HEX_KEY.
        for (int i = 0; i < 16; i++) key[i] = (byte) i;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, IV));
        byte[] ct = cipher.doFinal(plain);
        byte[] out = new byte[IV.length + ct.length];
        System.arraycopy(IV, 0, out, 0, IV.length);
        System.arraycopy(ct, 0, out, IV.length, ct.length);
        return out;
    }

    @Test
    public void decryptsIvPrefixedPayloadWithHexKey() throws Exception {
        byte[] image = "image-bytes".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(image, ImageDecryptor.INSTANCE.decrypt(encrypt(image), HEX_KEY));
    }

    @Test
    public void trailingOddHexCharacterOfKeyIsIgnored() throws Exception {
        byte[] image = {1, 2, 3};
        // HEX_KEY plus one more character makes 33 characters; decryption still passes, so the
        // unpaired last character is dropped and the 32 before it still give 16 bytes.
        assertArrayEquals(image, ImageDecryptor.INSTANCE.decrypt(encrypt(image), HEX_KEY + "f"));
    }

    @Test
    public void tamperedPayloadFailsAuthentication() throws Exception {
        byte[] payload = encrypt(new byte[] {9, 9, 9});
        // The last byte belongs to the tag that doFinal appended, so flipping its low bit makes
        // authentication fail.
        payload[payload.length - 1] ^= 1;
        assertThrows(AEADBadTagException.class, () -> ImageDecryptor.INSTANCE.decrypt(payload, HEX_KEY));
    }

    @Test
    public void payloadShorterThanIvThrows() {
        // Five bytes cannot even hold the 12-byte IV.
        assertThrows(IllegalArgumentException.class, () -> ImageDecryptor.INSTANCE.decrypt(new byte[5], HEX_KEY));
    }
}
