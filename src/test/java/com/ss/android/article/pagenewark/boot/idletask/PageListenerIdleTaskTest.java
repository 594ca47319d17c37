/*
 * Measures the background time kept by the IdleJobReceiver that is bound as PageStateReceiver,
 * once PageListenerIdleTask has tied it to StateNotifier. Robolectric's system clock only moves
 * when the test advances it, so the expected total is exact.
 */
package com.ss.android.article.pagenewark.boot.idletask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.i18n.business.framework.idle.service.IdleJobReceiver;
import com.bytedance.i18n.business.framework.idle.service.PageStateReceiver;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.page.StateNotifier;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PageListenerIdleTaskTest {

    /**
     * The page listener drives the page state receiver: its timer runs only while the app is
     * away (the notifier enabled), from leaving until a page shows again.
     */
    @Test
    public void theIdleTimerRunsOnlyWhileTheAppIsAway() {
        // The cast holds only while IdleJobReceiver is the class bound for PageStateReceiver.
        IdleJobReceiver receiver = (IdleJobReceiver) ServiceFactory.getService(PageStateReceiver.class);
        StateNotifier.getInstance().setEnabled(false, "page", "");
        new PageListenerIdleTask().run();
        // Taken after the task runs, so any time counted earlier is left out of the comparison.
        long before = receiver.getBackgroundTime();

        StateNotifier.getInstance().setEnabled(true, "page", "");
        // Runs what the notifier posted, so the timer starts before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        StateNotifier.getInstance().setEnabled(false, "page", "");
        shadowOf(Looper.getMainLooper()).idle();
        // These 7 s pass after the notifier is disabled again and must not count. That leaves 5 s
        // away, so the expected value is before + 5000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));

        assertEquals(before + 5000, receiver.getBackgroundTime());
    }
}
