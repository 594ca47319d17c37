/*
 * Sets up the NotificationHelper from ServiceFactory with a badge count of 3 and a zeroed feature
 * clock. It then runs FrameworkIdleTask and reads the result back from Robolectric's shadow
 * notification manager.
 */
package com.ss.android.article.pagenewark.boot.idletask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.business.framework.notify.service.NotificationHelper;
import com.bytedance.i18n.business.framework.state.FeatureClock;
import com.bytedance.i18n.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkIdleTaskTest {

    /**
     * At idle the main process shows the unread count as a notification and, after it, runs the
     * callback the task registered (which stamps the feature clock).
     */
    @Test
    public void showsTheUnreadCountAndRunsItsCallback() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = ServiceFactory.getService(NotificationHelper.class);
        helper.initialize(app);
        helper.setBadgeCount(3);
        // Zeroed so that a positive value afterwards can only come from the task's callback.
        FeatureClock.lastUpdateTime = 0;

        new FrameworkIdleTask().run();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, so a second or a missing one fails.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The count 3 set above must appear in the text as "3 new updates".
        assertEquals("3 new updates", shadowOf(notification).getContentText().toString());
        assertTrue(FeatureClock.lastUpdateTime > 0);
    }
}
