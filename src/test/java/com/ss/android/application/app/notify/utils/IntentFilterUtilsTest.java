/*
 * Tests the block list in IntentFilterUtils. addActionIfAllowed skips actions found in the static
 * blockedActions set and does not throw when given a null filter. isBlockedAction reports null and
 * empty actions as not blocked, even when the empty string has been added to the set.
 */
package com.ss.android.application.app.notify.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.IntentFilter;
import org.junit.After;
import org.junit.Test;

public class IntentFilterUtilsTest {
    /**
     * blockedActions is static and shared by every test in the run, so it is cleared after each
     * test to keep one test's entries from leaking into another.
     */
    @After
    public void clearBlocked() {
        IntentFilterUtils.blockedActions.clear();
    }

    @Test
    public void blockedActionsAreNotAddedToFilters() {
        IntentFilterUtils.blockedActions.add("blocked.ACTION");
        IntentFilter filter = new IntentFilter();

        IntentFilterUtils.addActionIfAllowed(filter, "blocked.ACTION");
        IntentFilterUtils.addActionIfAllowed(filter, "allowed.ACTION");
        IntentFilterUtils.addActionIfAllowed(null, "allowed.ACTION");

        assertEquals(1, filter.countActions());
        assertTrue(filter.hasAction("allowed.ACTION"));
    }

    @Test
    public void nullOrEmptyActionIsNeverBlocked() {
        IntentFilterUtils.blockedActions.add("");
        assertFalse(IntentFilterUtils.isBlockedAction(""));
        assertFalse(IntentFilterUtils.isBlockedAction(null));
    }
}
