/*
 * Before each test, one notification message is held in the record store, with id 42 and a delay
 * interval of 30. Each test then runs Checks.run with the delay state either on or cleared. With
 * the delay on, the message must be posted under tag app_notify and id 42, and its tap intent must
 * be flagged as a delayed show. The store must then hold no pending message and its delaying flag
 * must be false. With the delay off, no notification is posted at all.
 */
package com.jalnelin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.notify.model.MessageMeta;
import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.record.NotifyRecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The delayed job's work: the held-back message is shown once its delay ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    private Context context;
    private NotifyRecordStore store;

    @Before
    public void holdAMessage() {
        context = RuntimeEnvironment.getApplication();
        // Set before the store is fetched, so code that reads the static context finds the test
        // application.
        GlobalState.appContext = context;
        store = NotifyRecordStore.getInstance();
        NotificationMessage message = new NotificationMessage();
        message.id = 42;
        message.openUrl = "https://example.com/article?group_id=1";
        message.title = "Held back";
        message.delayShowInterval = 30;
        MessageMeta meta = new MessageMeta();
        meta.model = message;
        store.setPendingMessage(meta);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theHeldMessageIsShownAsADelayedShow() {
        // The current time with the flag on puts the delay in the state in which Checks.run shows
        // the held message.
        store.updateDelayState(System.currentTimeMillis(), true);

        Checks.run(context);

        Notification shown = shadowOf(notifications()).getNotification("app_notify", 42);
        assertEquals("Held back", shadowOf(shown).getContentTitle().toString());
        assertEquals(Boolean.TRUE, shadowOf(shown.contentIntent).getSavedIntent().getExtras().get("message_is_delay_show"));
        assertNull(store.getPendingMessage());
        assertFalse(store.getDelayingPref().getValue());
    }

    @Test
    public void withNoDelayRunningNothingIsShown() {
        // -1 with false leaves no delay running, so the held message stays unshown.
        store.updateDelayState(-1, false);

        Checks.run(context);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
