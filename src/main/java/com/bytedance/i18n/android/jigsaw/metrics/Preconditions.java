/*
 * Null check that returns its argument or throws RuntimeException.
 */
package com.bytedance.i18n.android.jigsaw.metrics;

public final class Preconditions {
    public static final Preconditions instance = new Preconditions();

    public final <T> T checkNotNull(T value, String message) {
        if (value == null) {
            // A null message falls back to the fixed text.
            throw new RuntimeException(message == null ? "value must not be null" : message);
        }
        return value;
    }

    // Default-argument bridge: bit 2 of the mask means no message was given
    public static Object checkNotNull(Preconditions instance, Object value, String message, int defaultsMask, Object marker) {
        // Example: mask 2 drops any passed message, giving the fixed text; mask 0 keeps it.
        return instance.checkNotNull(value, (defaultsMask & 2) != 0 ? null : message);
    }
}
