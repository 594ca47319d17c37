/*
 * Checks that Logger.throwException does nothing outside debug mode. Once GlobalState.debugMode is
 * set, it throws a RuntimeException wrapping the given cause. tearDown resets the static flag so
 * later tests do not start in debug mode.
 */
package com.bytedance.common.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @After
    public void tearDown() {
        GlobalState.debugMode = false;
    }

    @Test
    public void throwExceptionThrowsOnlyInDebugMode() {
        IllegalStateException cause = new IllegalStateException("broken");
        Logger.throwException(cause);
        assertFalse(Logger.debug());

        GlobalState.debugMode = true;
        try {
            Logger.throwException(cause);
            fail("debug mode must throw");
        } catch (RuntimeException e) {
            // The cause is wrapped rather than rethrown, so the check is on getCause.
            assertSame(cause, e.getCause());
        }
    }
}
