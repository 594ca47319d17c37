/*
 * Holds one unread count in memory, pushes it to the launcher badge whenever it is set, and turns
 * it into a notification only when showNotification or showNotificationWithId is called.
 * initialize must store the application context before badge updates or notifications can happen;
 * setBadgeCount before that only records the count, and showNotificationWithId initializes lazily
 * from its own context argument. Callbacks live in a copy-on-write list, so one can be registered
 * while a show is iterating them.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import id.co.quavinia.R;
import me.leolin.shortcutbadger.ShortcutBadgeException;

/**
 * Keeps the unread count: on the launcher icon (through the bound BadgeUpdater) and, when a
 * trigger (app launch, GCM, alarm) asks, as a notification; after each such show the registered
 * callbacks run.
 */
@ServiceBinding(NotificationHelper.class)
public final class NotificationHelperImpl implements NotificationHelper {
    static final String CHANNEL_ID = "unread_count";
    static final int DEFAULT_NOTIFICATION_ID = 1;

    /**
     * Iteration in showNotificationWithId works on a snapshot, so a callback that registers
     * another does not break the loop.
     */
    private final List<ActionCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile Context appContext;
    /**
     * Volatile because it is written and read from different threads without a lock; readers copy
     * it to a local first.
     */
    private volatile long badgeCount;

    @Override
    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = appContext.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.notification_channel_unread), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void setBadgeCount(long count) {
        // Negative counts become 0, so -3 is stored as 0; with ShortcutBadgeUpdater bound, 0
        // removes the badge.
        badgeCount = Math.max(0, count);
        Context context = appContext;
        // Before initialize the count is only kept; the launcher badge stays stale until the next
        // call after initialize.
        if (context == null) {
            return;
        }
        try {
            // Counts above Integer.MAX_VALUE are capped: 3000000000 becomes 2147483647, where a
            // plain cast would give a negative number.
            ServiceFactory.getService(BadgeUpdater.class).updateBadge(context, (int) Math.min(badgeCount, Integer.MAX_VALUE));
        } catch (ShortcutBadgeException e) {
            // The launcher shows no badges; the notification still carries the count.
        }
    }

    @Override
    public void clearBadge() {
        // The count goes to 0 first, so a later show posts nothing; only the default-id
        // notification is cancelled, and others stay.
        setBadgeCount(0);
        if (appContext != null) {
            NotificationManagerCompat.from(appContext).cancel(DEFAULT_NOTIFICATION_ID);
        }
    }

    @Override
    public void registerCallback(ActionCallback actionCallback) {
        // Nulls are dropped so the loop below never calls run on null.
        if (actionCallback != null) {
            callbacks.add(actionCallback);
        }
    }

    @Override
    public void showNotification(Context context, String trigger) {
        showNotificationWithId(context, trigger, DEFAULT_NOTIFICATION_ID);
    }

    /**
     * Shows the unread count under notification id [notificationId] when there is one; [trigger]
     * names the trigger.
     */
    @Override
    public void showNotificationWithId(Context context, String trigger, int notificationId) {
        if (appContext == null) {
            initialize(context);
        }
        // One snapshot of the count, so the check, the text and the number all use the same value.
        long count = badgeCount;
        if (count > 0) {
            // An app with no declared icon reports 0, which is replaced by the system chat icon.
            int icon = appContext.getApplicationInfo().icon;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(appContext.getString(R.string.app_name))
                    .setContentText(appContext.getString(R.string.notification_unread_count, count))
                    .setNumber((int) Math.min(count, Integer.MAX_VALUE))
                    .setAutoCancel(true);
            // Posting under an id already shown replaces that notification; auto-cancel removes it
            // when tapped.
            NotificationManagerCompat.from(appContext).notify(notificationId, builder.build());
        }
        // Callbacks run after every call, even when the count was 0 and nothing was posted.
        for (ActionCallback callback : callbacks) {
            callback.run();
        }
    }
}
