/*
 * Builds and posts one notification for a push message the jobs show. With no url the tap opens
 * the app's launcher activity; with one it opens the url through AdsAppActivity. Either intent
 * carries flags saying whether the message was pulled or held back. On Android O and later the
 * channel is created on first use before the notification is posted.
 */
package com.jalnelin.task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ss.android.application.app.notify.NotifyManager;
import com.ss.android.application.app.notify.utils.NotifyUtils;
import com.ss.android.application.app.schema.AdsAppActivity;

import id.co.quavinia.R;

/**
 * Posts a push message the scheduler's jobs show (a pulled one, a held-back one) as a
 * notification whose tap opens its url in the app; the launch intent says how it came, as the
 * click report reads it.
 */
class PushMessageNotifier {

    /**
     * id serves as both the notification id and the PendingIntent request code; an empty title
     * falls back to the app name.
     */
    static void show(Context context, int id, String title, String text, String openUrl, boolean fromLocalPull,
                     boolean fromDelayShow) {
        Intent intent;
        if (TextUtils.isEmpty(openUrl)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // A package with no launcher activity falls back to a bare ACTION_MAIN for this
            // package.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
            }
        } else {
            // AdsAppActivity hands the tap to the bound IntentInterceptor (NotificationRouteHandler),
            // which opens the url's route with the notification's source.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)).setClass(context, AdsAppActivity.class);
            intent.putExtra("from_notification", true);
            intent.putExtra("msg_from", 1);
        }
        // Both flags are set on either kind of intent, so a plain launcher tap is still reported
        // with its source.
        intent.putExtra("message_is_local_pull", fromLocalPull);
        intent.putExtra("message_is_delay_show", fromDelayShow);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The message id is the request code, so messages with different ids get separate
        // PendingIntents, while a repeated id updates the earlier one's extras through
        // FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, flags);

        String channelId = NotifyUtils.getChannelId();
        NotificationManager manager = NotifyManager.getInstance().getNotificationManager();
        // Channels exist only from O; an existing channel is left alone, so the name from
        // getChannelName(id) is set only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    NotifyUtils.getChannelName(id), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An app whose manifest gives no icon (0) uses a platform chat icon, since a notification
        // needs a small icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(NotifyUtils.parseHtmlText(text));
        }
        NotifyUtils.showNotification(id, builder.build());
    }
}
