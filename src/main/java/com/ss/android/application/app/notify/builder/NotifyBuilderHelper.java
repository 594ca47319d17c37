package com.ss.android.application.app.notify.builder;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;

import androidx.core.app.NotificationCompat;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.notify.model.NotificationMessage;

/**
 * Fits a push message's alerts to the device, and sets them on its notification's builder (the
 * channel carries them from Android 8.0 on).
 */
public class NotifyBuilderHelper {

    /**
     * A silent ringer takes the sound off, and in silent mode the vibration too.
     */
    public static void prepareMessage(NotificationMessage message) {
        Context context = GlobalState.appContext;
        if (message == null || context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        int mode = audio.getRingerMode();
        if (mode != AudioManager.RINGER_MODE_NORMAL) {
            message.useSound = false;
        }
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            message.useVibrate = false;
        }
    }

    public static NotificationCompat.Builder applyMessage(Context context, NotificationCompat.Builder builder,
                                                          NotificationMessage message) {
        int defaults = 0;
        if (message.useSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (message.useVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (message.useLed) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        // A message that may not drop down stays in the list without a heads-up.
        builder.setPriority(message.disableDragDown ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        return builder;
    }

    /**
     * A message the user has switched off: the app's notifications are off in its settings.
     */
    public static boolean isBlocked(NotificationMessage message) {
        PrefsManager prefs = ServiceFactory.getServiceOrNull(PrefsManager.class);
        return GlobalState.appContext != null && prefs != null && !prefs.isNotificationEnabled(GlobalState.appContext);
    }
}
