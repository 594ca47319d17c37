/*
 * Runs the local pull task against a network client registered in the service factory. That client
 * returns the static answer string, or throws an IOException when the answer is null. Setup sets
 * the pull interval to 1800 and the retry interval to 600. Each test waits on a latch that either
 * the success or the failure callback counts down. The tests then check three things: the
 * notification posted from the answer, where a tap on it leads, and the next pull time, which
 * comes from next_schedule_duration on success and from the retry interval on failure.
 */
package com.jalnelin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.scheduling.QuickSendTaskManager;
import com.ss.android.application.app.schema.AdsAppActivity;
import com.ss.android.buzz.block.BuzzBlockListActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/**
 * The local pull (job 6) against a server that answers with what the test gives it. A sandbox of
 * its own keeps that server out of other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jalnelin.task")
public class LocalPullTaskTest {
    /**
     * Static and volatile because the client reads it on whichever thread runs the pull, while
     * each test writes it before pulling.
     */
    private static volatile String answer;

    /**
     * JUnit makes a new instance for each test, so each pull waits on a fresh latch with a single
     * count.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private Context context;
    private QuickSendTaskManager manager;

    @Before
    public void server() {
        // getKey and provide both return the one client built below, so every lookup during a test
        // gets the same instance.
        ServiceFactory.register(NetClient.class, new ServiceFactory.Keyed<NetClient>() {
            private final NetClient client = new NetClient() {
                @Override
                public String post(String url, String body) throws Exception {
                    if (answer == null) {
                        // A null answer makes every post fail, which takes the task down its
                        // failure path in the retry test.
                        throw new java.io.IOException("no route to host");
                    }
                    return answer;
                }

                @Override
                public String addCommonParams(String url) {
                    // URLs pass through unchanged, since the answer does not depend on them.
                    return url;
                }
            };

            @Override
            public Object getKey() {
                return client;
            }

            @Override
            public NetClient provide() {
                return client;
            }
        });
        context = RuntimeEnvironment.getApplication();
        GlobalState.appContext = context;
        manager = QuickSendTaskManager.getInstance();
        // Values are in seconds: the retry test expects the 600 set here to move the next pull
        // 600_000 ms ahead.
        manager.localPullInterval.setValue(1800L);
        manager.localPullRetryInterval.setValue(600L);
    }

    // The app's code reads the clock Robolectric keeps (ShadowSystem), so the test does too.
    private void pull() throws InterruptedException {
        new LocalPullTask() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                done.countDown();
            }
        }.execute(context);
        // await returns false after ten seconds without a callback, which fails the test instead
        // of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void pulledMessagesAreShownAndTheAnswerSetsTheNextPull() throws Exception {
        answer = "{\"message\": \"success\", \"data\": {\"next_schedule_duration\": 3600, \"messages\":"
                + " [{\"id\": 7, \"title\": \"Breaking\", \"text\": \"News\", \"open_url\": \"https://example.com/a\"}]}}";
        // Read before the pull, so the next pull time can be measured as an offset from it.
        long before = ShadowSystem.currentTimeMillis();

        pull();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification("app_notify", 7);
        assertEquals("Breaking", shadowOf(shown).getContentTitle().toString());
        assertEquals(Boolean.TRUE, shadowOf(shown.contentIntent).getSavedIntent().getExtras().get("message_is_local_pull"));
        long next = manager.nextPullTime.getValue() - before;
        // A next_schedule_duration of 3600 s is 3600_000 ms. The upper bound allows ten seconds of
        // clock advance during the pull.
        assertTrue(next >= 3600_000L && next < 3610_000L);
    }

    @Test
    public void aPulledMessagesTapOpensItsRouteAsFromANotification() throws Exception {
        answer = "{\"message\": \"success\", \"data\": {\"next_schedule_duration\": 3600, \"messages\":"
                + " [{\"id\": 8, \"title\": \"Blocked\", \"text\": \"Who you blocked\", \"open_url\": \"//buzz/block\"}]}}";

        pull();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification("app_notify", 8);
        assertEquals("Who you blocked", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Creating the opener with the saved tap intent runs its routing; the next started
        // activity is the route's target.
        AdsAppActivity opener = Robolectric.buildActivity(AdsAppActivity.class, tap).create().get();
        Intent opened = shadowOf(opener).getNextStartedActivity();
        // Resolved through the package manager, so the check holds whether the route names a
        // component or relies on resolution.
        assertEquals(BuzzBlockListActivity.class.getName(),
                context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertTrue(opened.getBooleanExtra("from_notification", false));
        // detail_source carries a JSON string, which is parsed to read its notification type.
        assertEquals("Notify", new JSONObject(opened.getStringExtra("detail_source")).getString("Source Notification Type"));
        assertTrue(opener.isFinishing());
    }

    @Test
    public void aFailedPullIsTriedAgainAfterTheRetryInterval() throws Exception {
        answer = null;
        long before = ShadowSystem.currentTimeMillis();

        pull();

        long next = manager.nextPullTime.getValue() - before;
        // With the post failing, the next pull lands 600 s out, the retry interval, rather than
        // the 1800 s of localPullInterval.
        assertTrue(next >= 600_000L && next < 610_000L);
    }
}
