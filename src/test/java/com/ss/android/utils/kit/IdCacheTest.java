/*
 * Tests IdCache with a capacity of 2: duplicates are refused, the oldest entry is pushed out when
 * the cache is full, entries serialize as group:item pairs joined by commas, and restore skips
 * malformed pieces.
 */
package com.ss.android.utils.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCacheTest {
    private static IdCache.Entry entry(IdCache cache, long groupId, long itemId) {
        // Entry is an inner class, so each one has to be created from a cache instance.
        IdCache.Entry entry = cache.new Entry();
        entry.groupId = groupId;
        entry.itemId = itemId;
        return entry;
    }

    @Test
    public void keepsTheNewestIdsOnceAndSurvivesARoundTrip() {
        IdCache cache = new IdCache(2);
        assertTrue(cache.add(entry(cache, 1, 10)));
        assertFalse(cache.add(entry(cache, 1, 10)));
        cache.add(entry(cache, 2, 20));
        // The third entry goes over the capacity of 2, so the oldest, 1:10, is dropped.
        cache.add(entry(cache, 3, 30));
        assertNull(cache.get(entry(cache, 1, 10)));
        assertEquals("2:20,3:30", cache.serialize());

        IdCache restored = new IdCache(2);
        // The malformed piece bad is skipped, and the two valid pairs are kept in their order.
        restored.restore("2:20,bad,3:30");
        assertEquals("2:20,3:30", restored.serialize());
        restored.remove(entry(restored, 2, 20));
        assertEquals("3:30", restored.serialize());
    }
}
