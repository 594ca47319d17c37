/*
 * Drives the shared TaskScheduler instance with Robolectric's main looper clock. A point scheduled
 * with a delay must be marked reached only after the full delay, an end call without a begin must
 * record nothing, and a begin followed by an end must record a duration.
 */
package com.ss.android.utils.scheduler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    @Test
    public void delayedPointIsReachedOnlyAfterItsDelayAndAnEndWithoutBeginIsIgnored() {
        TaskScheduler.INSTANCE.schedule("AFTER_THREE_MIN", 180000L);
        // The clock is advanced 179000 of the 180000 ms, so the point must not be reached yet; the
        // next 1000 ms make up the full delay.
        ShadowLooper.idleMainLooper(179000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(TaskScheduler.INSTANCE.getReachedPoints().containsKey("AFTER_THREE_MIN"));
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(TaskScheduler.INSTANCE.getReachedPoints().containsKey("AFTER_THREE_MIN"));

        TaskScheduler.INSTANCE.end("NEVER_BEGUN");
        // Calling end without begin leaves no duration entry for that name.
        assertFalse(TaskScheduler.INSTANCE.getSceneDurations().containsKey("NEVER_BEGUN"));
        TaskScheduler.INSTANCE.begin("ENTER_NATIVE_PROFILE");
        TaskScheduler.INSTANCE.end("ENTER_NATIVE_PROFILE");
        assertTrue(TaskScheduler.INSTANCE.getSceneDurations().containsKey("ENTER_NATIVE_PROFILE"));
    }
}
