/*
 * Tests ScreenStateReceiver in two ways: its registration by the main page's delayed start-up
 * work, and its handling of a pending notification message kept in NotifyRecordStore. Registration
 * is read from Robolectric's list of receivers registered with the application. In the second
 * test, a screen-on starts the message's delay, which shows in the store's delaying flag and
 * delay-time preferences. A later screen-off emits a push_delay_show_fail tracker event and resets
 * both preferences. These changes are observed by polling against a deadline and by waiting on a
 * latch, not by asserting right after each broadcast.
 */
package com.ss.android.application.app.notify.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.application.app.notify.model.MessageMeta;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.record.NotifyRecordStore;
import com.ss.android.buzz.BuzzMainActivity;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.framework.tracker.TrackerManager;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as BuzzMainActivityTest: the main page's app-wide state stays in this sandbox
public class ScreenStateReceiverTest {

    @Test
    public void mainPageDelayedTaskRegistersTheScreenReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(BuzzMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and an idle of the work already posted, no screen-off receiver is registered
        // yet, so registration depends on delayed work rather than on activity creation.
        assertFalse(hasScreenReceiver(app, Intent.ACTION_SCREEN_OFF));

        // Moves the paused main-looper clock 11 seconds ahead, which runs the tasks posted with
        // delays inside that window; the registration's delay must be shorter than this for the
        // checks below to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // Each of the three actions must be in the filter of some registered ScreenStateReceiver;
        // a receiver of another type with the same action does not count.
        assertTrue(hasScreenReceiver(app, Intent.ACTION_SCREEN_ON));
        assertTrue(hasScreenReceiver(app, Intent.ACTION_SCREEN_OFF));
        assertTrue(hasScreenReceiver(app, Intent.ACTION_USER_PRESENT));
    }

    @Test
    public void screenOnStartsThePendingMessagesDelayAndScreenOffReportsItAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        NotifyRecordStore store = NotifyRecordStore.getInstance();
        NotificationMessage message = new NotificationMessage();
        message.groupId = 42;
        // A nonzero delayShowInterval gives the message a delay that the screen-on can start;
        // groupId 42 must come back in the failure event as the string "42".
        message.delayShowInterval = 30;
        MessageMeta meta = new MessageMeta();
        meta.model = message;
        store.setPendingMessage(meta);
        ScreenStateReceiver receiver = new ScreenStateReceiver();
        // the app is in the background: a page an earlier test in this sandbox left resumed is
        // still reported as shown (ActivityLifecycleTracker), and a shown app delays nothing
        StateNotifier.getInstance().setEnabled(true, "test", "");

        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 seconds, because the flag is not set before onReceive
        // returns; the assertion after the loop reports the failure if the deadline passes.
        while (!store.getDelayingPref().getValue() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(store.getDelayingPref().getValue());
        // A positive delay time means a start time was recorded; after the reset it must be -1.
        assertTrue(store.getDelayTimePref().getValue() > 0);

        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<JSONObject> failed = new AtomicReference<>();
        // The listener records only the push_delay_show_fail event and then releases the latch, so
        // other tracker events sent in the meantime are ignored.
        TrackerManager.EventListener listener = (name, json) -> {
            if (name.equals("push_delay_show_fail")) {
                failed.set(json);
                latch.countDown();
            }
        };
        TrackerManager.getInstance().addEventListener(listener);
        try {
            receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        } finally {
            TrackerManager.getInstance().removeEventListener(listener);
        }
        assertEquals("screen_off", failed.get().getString("fail_type"));
        assertEquals("42", failed.get().getString("group_id"));
        // the message now counts as shown from the delay
        assertEquals("1", failed.get().getString("is_delay_show"));
        // the delay state is reset after the report
        deadline = System.currentTimeMillis() + 5000;
        // Same deadline polling as above, this time waiting for the delaying flag to clear before
        // the delay time is checked against -1.
        while (store.getDelayingPref().getValue() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(store.getDelayingPref().getValue());
        assertEquals(-1L, (long) store.getDelayTimePref().getValue());
    }

    /**
     * Scans every receiver registered with the application and returns true at the first
     * ScreenStateReceiver whose filter holds the action; returns false if no receiver matches.
     */
    private static boolean hasScreenReceiver(Application app, String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ScreenStateReceiver && wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
