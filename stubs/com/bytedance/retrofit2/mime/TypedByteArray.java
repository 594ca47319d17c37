/*
 * Stands in for the maker's retrofit fork's response body held in memory (TypedByteArray):
 * in() reads its bytes.
 */
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TypedByteArray {
    private final byte[] bytes;

    public TypedByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }
}
