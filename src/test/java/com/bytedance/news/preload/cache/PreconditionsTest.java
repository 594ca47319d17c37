/*
 * Checks two checkNotNull helpers: the static one in this package and the one on the jigsaw
 * metrics Preconditions instance. A non-null argument comes back as the very same reference. A
 * null argument throws, carrying either the given message or a fixed default text. The two private
 * helpers run a lambda and return the caught exception's message, and they fail the test when
 * nothing is thrown.
 */
package com.bytedance.news.preload.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PreconditionsTest {

    @Test
    public void checkNotNullPassesTheReferenceThrough() {
        Object value = new Object();
        assertSame(value, Preconditions.checkNotNull(value));
        // The jigsaw variant takes a message as its second argument, yet it still returns its
        // input unchanged.
        assertSame(value, com.bytedance.i18n.android.jigsaw.metrics.Preconditions.instance.checkNotNull(value, "m"));
    }

    @Test
    public void nullThrowsNpeWithGivenOrDefaultMessage() {
        // Without a message, this package's helper uses the default text "Argument must not be
        // null".
        assertEquals("Argument must not be null", npeMessage(() -> Preconditions.checkNotNull(null)));
        assertEquals("key", npeMessage(() -> Preconditions.checkNotNull(null, "key")));
    }

    @Test
    public void jigsawCheckFallsBackToFixedTextWhenMessageIsOmitted() {
        com.bytedance.i18n.android.jigsaw.metrics.Preconditions p =
                com.bytedance.i18n.android.jigsaw.metrics.Preconditions.instance;
        // A null message falls back to "value must not be null" instead of producing an exception
        // with a null message.
        assertEquals("value must not be null", runtimeMessage(() -> p.checkNotNull(null, null)));
        assertEquals("value must not be null",
                runtimeMessage(() -> com.bytedance.i18n.android.jigsaw.metrics.Preconditions.checkNotNull(p, null, "ignored", 2, null)));
        assertEquals("card",
                runtimeMessage(() -> com.bytedance.i18n.android.jigsaw.metrics.Preconditions.checkNotNull(p, null, "card", 0, null)));
    }

    /**
     * Requires a NullPointerException or a subtype. Any other exception escapes the catch and
     * errors the test.
     */
    private static String npeMessage(Runnable r) {
        try {
            r.run();
        } catch (NullPointerException e) {
            return e.getMessage();
        }
        // Reached only when run returns normally. The return after fail only satisfies the
        // compiler.
        fail("expected NullPointerException");
        return null;
    }

    /**
     * Accepts any unchecked exception, since the assertions that use it compare only the message.
     */
    private static String runtimeMessage(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        fail("expected RuntimeException");
        return null;
    }
}
