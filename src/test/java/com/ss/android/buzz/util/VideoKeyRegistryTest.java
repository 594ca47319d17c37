/*
 * Checks the VideoKeyRegistry singleton: adding a key returns true only when it is not already
 * held, and removing a key, even one never added, lets it be added again.
 */
package com.ss.android.buzz.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class VideoKeyRegistryTest {
    /**
     * The instance is shared, so it is cleared before each test to keep one test's keys out of the
     * next.
     */
    private final VideoKeyRegistry registry = VideoKeyRegistry.INSTANCE;

    @Before
    public void reset() {
        registry.setVideoKeys(null);
    }

    @Test
    public void keyIsAcceptedOnlyOnce() {
        assertTrue(registry.addVideoKey("v1"));
        assertFalse(registry.addVideoKey("v1"));
        assertTrue(registry.addVideoKey("v2"));
    }

    @Test
    public void removedKeyCanBeAddedAgain() {
        registry.addVideoKey("v1");
        registry.removeVideoKey("v1");
        assertTrue(registry.addVideoKey("v1"));
    }

    @Test
    public void removingBeforeAnyAddIsHarmless() {
        registry.removeVideoKey("v1");
        assertTrue(registry.addVideoKey("v1"));
    }
}
