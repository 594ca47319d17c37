/*
 * Checks two StackUtil methods. createLog puts the caller's method, file and line before the
 * arguments joined by spaces. getStackInfoFromThrowable formats a slice of a throwable's frames.
 */
package com.bytedance.bdp.bdpbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StackUtilTest {

    // Stands in for a log helper: createLog reports the frame that called the helper.
    private static String log(Object... os) {
        return StackUtil.createLog(os);
    }

    @Test
    public void createLogNamesTheLoggingCallerAndJoinsArguments() {
        String line = log(1, null, "x");
        assertTrue(line, line.startsWith("createLogNamesTheLoggingCallerAndJoinsArguments(StackUtilTest.java:"));
        // A null argument prints as null, and two spaces separate the location from the first
        // argument.
        assertTrue(line, line.endsWith(")  1 null x"));
        // A null argument array gives the fixed text emptyLog.
        assertEquals("emptyLog", StackUtil.createLog(null));
    }

    @Test
    public void stackInfoTakesCountFramesFromStartClampedToTheTrace() {
        Throwable t = new Throwable();
        t.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("A", "a", "A.java", 1),
                new StackTraceElement("B", "b", "B.java", 2),
                new StackTraceElement("C", "c", "C.java", 3),
        });
        // Start 1 with count 5 reaches past the three frames, so only B and C are given, separated
        // by a space.
        assertEquals("B.b(B.java:2) C.c(C.java:3)", StackUtil.getStackInfoFromThrowable(t, 1, 5));
        assertEquals("A.a(A.java:1)", StackUtil.getStackInfoFromThrowable(t, 0, 1));
        // A start equal to the frame count gives an empty string instead of throwing.
        assertEquals("", StackUtil.getStackInfoFromThrowable(t, 3, 2));
    }
}
