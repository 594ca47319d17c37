/*
 * Exercises the follow-state cache through its Kotlin companion, whose entries persist between
 * tests, so each test starts from a cleared cache. The tests cover the latest state kept per media
 * id, the count of subscribed entries, and the style numbers derived from the subscribed and extra
 * flags.
 */
package com.ss.android.buzz.feed.component.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class FollowStateCacheTest {
    private final FollowStateCache.Companion cache = FollowStateCache.Companion;

    /**
     * The cache is reached through the companion rather than a fresh instance, so without this
     * clear the entries set in one test would still be there in the next.
     */
    @Before
    public void clear() {
        cache.clearFollowStates();
    }

    @Test
    public void latestStatePerMediaIdIsKeptAndCounted() {
        cache.setFollowState(1L, true);
        cache.setFollowState(2L, true);
        cache.setFollowState(3L, false);
        // Media 2 is set true and then false, and only the later value is kept. That leaves 1 as
        // the only true entry, hence a count of 1.
        cache.setFollowState(2L, false);

        assertEquals(Boolean.TRUE, cache.getFollowState(1L));
        assertEquals(Boolean.FALSE, cache.getFollowState(2L));
        assertNull(cache.getFollowState(4L));
        assertEquals(1, cache.countSubscribed());
        assertTrue(cache.hasSubscribed());
    }

    @Test
    public void clearingForgetsEverySubscription() {
        cache.setFollowState(1L, true);
        cache.clearFollowStates();
        assertNull(cache.getFollowState(1L));
        assertFalse(cache.hasSubscribed());
        assertEquals(0, cache.countSubscribed());
    }

    @Test
    public void styleIsFourWhenSubscribedFiveOtherwiseAndSixWithExtra() {
        assertEquals(4, cache.resolveStyle(true));
        assertEquals(5, cache.resolveStyle(false));
        assertEquals(6, cache.resolveStyleWithExtra(true, true));
        assertEquals(4, cache.resolveStyleWithExtra(true, false));
        assertEquals(5, cache.resolveStyleWithExtra(false, true));
    }
}
