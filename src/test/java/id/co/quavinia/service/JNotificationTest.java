/*
 * Feeds push messages to the push receiver and follows what each one causes. A push in another
 * locale is dropped. One in the device locale is handed to NotificationService, which posts a
 * notification. With pushes turned off in preferences, a push starts nothing and only a badge
 * count is broadcast. NotificationService is run by hand on the intent the receiver started,
 * because Robolectric records started services without running them.
 */
package id.co.quavinia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import id.co.quavinia.common.JNotification;
import id.co.quavinia.ui.badge.BadgeNotifier;
import id.co.shared.lib.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.service.push"}) // own sandbox: AppManager keeps the preferences it made
public class JNotificationTest {

    private static final String FCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Application app = RuntimeEnvironment.getApplication();

    // Builds a push's data bundle. Every value is a string, including the labels as a JSON array,
    // and only the locale changes between calls.
    private Bundle push(String locale) {
        Bundle data = new Bundle();
        data.putString("locale", locale);
        data.putString("msgtype", "1");
        data.putString("id", "101");
        data.putString("title", "Harga cabai turun");
        data.putString("content", "Harga di pasar induk turun 20 persen");
        data.putString("labels", "[\"Ekonomi\",\"Pasar\"]");
        data.putString("published", "1700000000");
        return data;
    }

    @Test
    public void aPushInTheDeviceLocaleIsShownAndWithPushesOffItIsKeptOnTheBadge() {
        JNotification receiver = Robolectric.buildService(JNotification.class).create().get();
        receiver.handleIntent(new Intent(FCM_RECEIVE).putExtras(push("xx-XX")));
        // getNextStartedService takes the next recorded start off the queue, so null means the
        // foreign-locale push started nothing.
        assertNull(shadowOf(app).getNextStartedService());

        receiver.handleIntent(new Intent(FCM_RECEIVE).putExtras(push(DeviceInfo.getLocale(app))));

        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), handedOn.getComponent().getClassName());
        // The published string arrives on the handed-on intent as a long extra.
        assertEquals(1700000000L, handedOn.getLongExtra("published", 0));
        Robolectric.buildService(NotificationService.class, handedOn).create().get().onHandleIntent(handedOn);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Harga cabai turun", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Harga di pasar induk turun 20 persen", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The two labels of the JSON array are joined with a comma and a space.
        assertEquals("Ekonomi, Pasar", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("101", opened.getStringExtra("id"));

        app.getSharedPreferences("kilat_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("push_notification_enabled", false).commit();
        receiver.handleIntent(new Intent(FCM_RECEIVE).putExtras(push(DeviceInfo.getLocale(app))));
        // Null, because the start seen earlier was already taken off the queue and this push
        // starts none.
        assertNull(shadowOf(app).getNextStartedService());
        // The newest broadcast must be the badge update; earlier broadcasts in the list are not
        // checked.
        Intent badge = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(BadgeNotifier.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(1, badge.getIntExtra("badge_count", 0));
    }
}
