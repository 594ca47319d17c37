/*
 * Runs four start-up actions directly and checks the global state each leaves behind: the logger's
 * debug level, the region in GlobalState, the notch values in shared preferences, and the default
 * uncaught-exception handler. Each test saves the static value it changes and restores it in
 * finally, because these values are shared with other tests in the same run.
 */
package com.ss.android.article.pagenewark.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.foundation.init.region.InitRegionTask;
import com.ss.android.article.pagenewark.boot.all.AllProcessDebugLevelInitAction;
import com.ss.android.article.pagenewark.boot.idletask.DeviceNotchPreloadTask;
import com.ss.android.article.pagenewark.boot.module.CrashMonitorHelperInitAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {

    @Test
    public void debugLevelFollowsTheBuildFlag() {
        boolean debug = GlobalState.debug;
        try {
            // Both flag values are run in turn, so the test shows the level follows the flag and
            // does not just stay on.
            GlobalState.debug = true;
            new AllProcessDebugLevelInitAction().run();
            assertTrue(Logger.debug());
            GlobalState.debug = false;
            new AllProcessDebugLevelInitAction().run();
            assertFalse(Logger.debug());
        } finally {
            GlobalState.debug = debug;
            GlobalState.debugMode = false;
        }
    }

    @Test
    public void regionIsTakenFromTheSystemOnlyWhenNoneIsSet() {
        String region = GlobalState.region;
        try {
            GlobalState.region = "ID";
            new InitRegionTask().run();
            // A region that is already set is kept as it is.
            assertEquals("ID", GlobalState.region);

            GlobalState.region = null;
            new InitRegionTask().run();
            // With no region set, the system locale's country is upper-cased under Locale.ROOT, so
            // a default of en_US gives US whatever the locale's case rules.
            assertEquals(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT), GlobalState.region);
        } finally {
            GlobalState.region = region;
        }
    }

    @Test
    public void notchIsStoredInItsPreferences() {
        new DeviceNotchPreloadTask().run();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(DeviceNotchPreloadTask.PREFS_NAME, Context.MODE_PRIVATE);
        // Only the key's presence is required, since the test host may or may not report a notch.
        assertTrue(prefs.contains(DeviceNotchPreloadTask.KEY_HAS_NOTCH));
        // The flag must be true exactly when the stored height is positive. With the defaults -1
        // and true, a missing height next to a true flag fails.
        assertEquals(prefs.getInt(DeviceNotchPreloadTask.KEY_NOTCH_HEIGHT, -1) > 0,
                prefs.getBoolean(DeviceNotchPreloadTask.KEY_HAS_NOTCH, true));
    }

    @Test
    public void aCrashIsHandedOnToTheHandlerBefore() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> seen = new ArrayList<>();
        // A recording handler is installed first, so the action finds it as the handler that was
        // there before.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> seen.add(throwable));
        try {
            new CrashMonitorHelperInitAction().run();
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            RuntimeException crash = new RuntimeException("crash");
            // Called directly instead of throwing on a thread, so the whole check stays on this
            // thread.
            installed.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, seen.size());
            // The same throwable must be passed on exactly once, not wrapped and not repeated.
            assertSame(crash, seen.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
