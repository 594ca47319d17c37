/*
 * Immutable holder for a single long offset set at construction.
 */
package com.ss.android.buzz.immersive.view;

public final class ImmersiveOffset {

    public final long offset;

    public final long getOffset() {
        return offset;
    }

    public ImmersiveOffset(long value) {
        offset = value;
    }
}
