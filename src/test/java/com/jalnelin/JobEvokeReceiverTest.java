/*
 * Checks that a BOOT_COMPLETED broadcast to the application calls startSchedule and then
 * startIdleSchedule on the registered IJobScheduler, and no other scheduler method. The stub
 * scheduler appends each method's name to calls in order, so the assertion compares the exact
 * sequence. The stub is registered through ServiceFactory, with itself as key, before the
 * broadcast. Idling the main looper then lets the receivers run before the check.
 */
package com.jalnelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobEvokeReceiverTest {
    /**
     * JUnit makes a new instance per test, so this list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each method records only its name; the delay given to scheduleDelayedJob is not kept.
     */
    private final IJobScheduler scheduler = new IJobScheduler() {
        @Override public void scheduleAll() { calls.add("scheduleAll"); }
        @Override public void scheduleDelayedJob(long delaySeconds) { calls.add("scheduleDelayedJob"); }
        @Override public void cancelDelayedJob() { calls.add("cancelDelayedJob"); }
        @Override public void schedulePrimaryJob() { calls.add("schedulePrimaryJob"); }
        @Override public void scheduleSecondaryJob() { calls.add("scheduleSecondaryJob"); }
        @Override public void startSchedule() { calls.add("startSchedule"); }
        @Override public void cancelSchedule() { calls.add("cancelSchedule"); }
        @Override public void resetScheduleFlag() { calls.add("resetScheduleFlag"); }
        @Override public void startIdleSchedule() { calls.add("startIdleSchedule"); }
        @Override public void cancelIdleSchedule() { calls.add("cancelIdleSchedule"); }
        @Override public void resetIdleScheduleFlag() { calls.add("resetIdleScheduleFlag"); }
        @Override public void updateLocalPull() { calls.add("updateLocalPull"); }
    };

    @Test
    public void bootSchedulesBothCacheCleanJobs() {
        // Registered before the broadcast, so the receiver gets this stub when it asks for the
        // scheduler.
        ServiceFactory.register(IJobScheduler.class, new ServiceFactory.Keyed<IJobScheduler>() {
            @Override public Object getKey() { return scheduler; }
            @Override public IJobScheduler provide() { return scheduler; }
        });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the broadcast reach its receivers before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Order matters: startSchedule comes before startIdleSchedule, and any extra call fails
        // the comparison.
        List<String> expected = new ArrayList<>();
        expected.add("startSchedule");
        expected.add("startIdleSchedule");
        assertEquals(expected, calls);
    }
}
