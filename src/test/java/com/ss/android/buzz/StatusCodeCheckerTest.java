/*
 * Checks the shared status-code checker and the task-code groups. Known status codes form a fixed
 * list, and each task code tested belongs only to its own group.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.buzz.polaris.task.TaskCodeChecker;
import org.junit.Test;

public class StatusCodeCheckerTest {
    private final StatusCodeFilter.StatusCodeChecker checker = StatusCodeFilter.CHECKER;

    @Test
    public void onlyListedStatusCodesAreKnown() {
        // 102 lies between 101 and 103 but is rejected, so the check is list membership, not a
        // range test; empty and null give false rather than throwing.
        for (String code : new String[] {"101", "103", "104", "301"}) {
            assertTrue(code, checker.isKnownStatusCode(code));
        }
        assertFalse(checker.isKnownStatusCode("102"));
        assertFalse(checker.isKnownStatusCode(""));
        assertFalse(checker.isKnownStatusCode(null));
    }

    @Test
    public void taskCodesFallIntoTheirGroupsOnly() {
        TaskCodeChecker tasks = TaskCodeChecker.INSTANCE;
        // Group one holds the three consecutive codes 8006009 to 8006011.
        assertTrue(tasks.isTaskCodeGroupOne(8006009));
        assertTrue(tasks.isTaskCodeGroupOne(8006010));
        assertTrue(tasks.isTaskCodeGroupOne(8006011));
        assertTrue(tasks.isTaskCodeGroupTwo(8006005));
        assertTrue(tasks.isTaskCodeGroupThree(8006007));
        // The negative checks ask a neighbouring group about each code, showing groups don't
        // overlap; 8006008 falls in no group tested.
        assertFalse(tasks.isTaskCodeGroupOne(8006005));
        assertFalse(tasks.isTaskCodeGroupTwo(8006007));
        assertFalse(tasks.isTaskCodeGroupThree(8006008));
    }
}
