/*
 * Registers the four notification channels with the system once per process on Android O and
 * later, and makes notification builders bound to the channel chosen for a message. A builder only
 * names a channel id, so initChannels must run before its notification is posted;
 * MessageShowHandler's constructor calls it. createBuilder prepares the message first, then picks
 * the channel id from the message's flags, then lets the helper fill in the builder.
 */
package com.ss.android.application.app.notify.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ss.android.application.app.notify.NotifyManager;
import com.ss.android.application.app.notify.builder.NotifyBuilderHelper;
import com.ss.android.application.app.notify.model.NotificationMessage;

public class ChannelRegistry {

    public static volatile boolean initialized = false;

    /**
     * The method is synchronized with the flag, so concurrent callers register the channels only
     * once. The flag is set before the SDK check, so on older systems every later call also
     * returns at once.
     */
    public static synchronized void initChannels() {
        if (initialized) return;
        initialized = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager nm = NotifyManager.getInstance().getNotificationManager();
        createChannel(nm, new NotifyChannel.PushChannel());
        createChannel(nm, new NotifyChannel.DefaultChannel());
        createChannel(nm, new NotifyChannel.SilentChannel());
        createChannel(nm, new NotifyChannel.LowPriorityChannel());
    }

    public static NotificationCompat.Builder createBuilder(Context context, NotificationMessage message) {
        NotifyBuilderHelper.prepareMessage(message);
        String channelId = NotifyChannel.ChannelHelper.getChannelId(message);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        return NotifyBuilderHelper.applyMessage(context, builder, message);
    }

    public static void createChannel(NotificationManager nm, NotifyChannel notifyChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(notifyChannel.getId(),
                            notifyChannel.getName(),
                            notifyChannel.getImportance());
            channel.setShowBadge(true);
            channel.enableLights(notifyChannel.isLightEnabled());
            channel.enableVibration(notifyChannel.isVibrationEnabled());
            // Sound stays at the system default unless the channel turns it off, in which case a
            // null sound makes the channel silent.
            if (!notifyChannel.isSoundEnabled()) {
                channel.setSound(null, null);
            }
            nm.createNotificationChannel(channel);
        }
    }

}
