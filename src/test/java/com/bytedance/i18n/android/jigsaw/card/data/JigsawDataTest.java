/*
 * Tests JigsawData, which stores values under a class and then a string key. The constructor flag
 * chooses plain or concurrent maps. On a miss, get returns null, while getOrThrow throws a
 * RuntimeException whose message mentions the requested class.
 */
package com.bytedance.i18n.android.jigsaw.card.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

public class JigsawDataTest {

    @Test
    public void putValuesAreFoundByKeyUnderTheirClassOrASupertype() {
        JigsawData data = new JigsawData(false);
        data.put(Integer.class, "count", 3);
        data.put(Integer.class, "total", 9);

        assertEquals(Integer.valueOf(3), data.get(Integer.class, "count"));
        // Asking through Number finds a value put under Integer, so a supertype of the stored
        // class matches.
        assertEquals(9, data.get(Number.class, "total"));
        assertNull(data.get(Integer.class, "missing"));
        // A key stored under Integer is not found when asked for as String.
        assertNull(data.get(String.class, "count"));
    }

    @Test
    public void getOrThrowRejectsMissingAndNullEntries() {
        JigsawData data = new JigsawData(false);
        // An explicit null is stored, so the loop checks that a null entry fails just as an absent
        // key does.
        data.put(String.class, "title", null);
        for (String key : new String[] {"title", "missing"}) {
            try {
                data.getOrThrow(String.class, key);
                fail("expected exception for " + key);
            } catch (RuntimeException expected) {
                // Each failure message must contain "String", the requested class.
                assertTrue(expected.getMessage().contains("String"));
            }
        }
    }

    @Test
    public void concurrentDataUsesConcurrentMapsAtBothLevels() {
        JigsawData data = new JigsawData(true);
        data.put(String.class, "title", "t");
        assertTrue(data.getDataMap() instanceof ConcurrentHashMap);
        // The inner per-class map is concurrent as well, not only the outer one.
        assertTrue(data.getDataMap().get(String.class) instanceof ConcurrentHashMap);
        assertEquals("t", data.getOrThrow(String.class, "title"));
    }

    @Test
    public void concurrentDataTakesANullValue() {
        JigsawData data = new JigsawData(true);
        data.put(String.class, "title", "t");
        // ConcurrentHashMap itself throws on a null value, so this call passes only because
        // JigsawData handles the null in some other way. The get that follows then yields null.
        data.put(String.class, "title", null);
        assertNull(data.get(String.class, "title"));
    }
}
