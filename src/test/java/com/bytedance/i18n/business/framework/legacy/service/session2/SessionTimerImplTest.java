/*
 * Checks that SessionTimer tests windows against a server time set with setElapsed rather than the
 * device clock, and that a new SessionTimerImpl with the same key reads that time back. The server
 * clock here runs two hours ahead, so a window from device-now to one hour later has already
 * ended.
 */
package com.bytedance.i18n.business.framework.legacy.service.session2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.i18n.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTimerImplTest {
    private static final long HOUR = 3_600_000L;

    @Test
    public void windowsAreReadOnTheServersClockAndSurviveARestart() {
        SessionTimer timer = ServiceFactory.getService(SessionTimer.class);
        timer.setKey("diwali_server_time");
        long serverNow = System.currentTimeMillis() + 2 * HOUR;
        timer.setElapsed(serverNow);

        assertTrue(timer.isInRange(serverNow - HOUR, serverNow + HOUR));
        // A window that has ended on the server's clock, though it is still open on the device's.
        assertFalse(timer.isInRange(System.currentTimeMillis(), System.currentTimeMillis() + HOUR));

        SessionTimer restarted = new SessionTimerImpl();
        restarted.setKey("diwali_server_time");
        // The time read back must lie between the stored server time and one hour after it.
        assertTrue(restarted.getElapsed() >= serverNow);
        assertTrue(restarted.getElapsed() < serverNow + HOUR);
    }
}
