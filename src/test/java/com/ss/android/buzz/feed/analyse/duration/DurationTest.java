/*
 * Checks Duration's merge: it adds a positive duration and its count into the receiver and returns
 * the receiver, skips zero and negative durations, and bases equality and hash code on the
 * duration alone.
 */
package com.ss.android.buzz.feed.analyse.duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DurationTest {

    @Test
    public void mergeAddsPositiveDurationAndItsCount() {
        Duration total = new Duration(100);
        // The inner merge gives 50 + 25 with a count of 2, so the outer merge adds 75 and 2 to 100
        // and 1, giving 175 and 3.
        Duration merged = total.merge(new Duration(50).merge(new Duration(25)));

        assertSame(total, merged);
        assertEquals(175, total.getDuration());
        assertEquals(3, total.getCount());
    }

    @Test
    public void mergeIgnoresZeroAndNegativeDurations() {
        Duration total = new Duration(100);
        total.merge(new Duration(0));
        total.merge(new Duration(-20));
        assertEquals(100, total.getDuration());
        assertEquals(1, total.getCount());
    }

    @Test
    public void equalityLooksOnlyAtDuration() {
        Duration merged = new Duration(100).merge(new Duration(50));
        Duration single = new Duration(150);
        assertEquals(single, merged);
        assertEquals(single.hashCode(), merged.hashCode());
    }
}
