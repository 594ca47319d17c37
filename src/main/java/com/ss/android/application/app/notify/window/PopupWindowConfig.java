/*
 * Copies the light-up duration, vibrate, LED, sound and badge count settings from a notification
 * message into a plain holder; with a null message every field keeps its default of false or 0.
 */
package com.ss.android.application.app.notify.window;

import com.ss.android.application.app.notify.model.NotificationMessage;

public class PopupWindowConfig {
    public boolean led;
    public int lightUpDuration;
    public boolean sound;
    public boolean vibrate;
    public int badgeCount;

    public static PopupWindowConfig fromMessageModel(NotificationMessage model) {
        PopupWindowConfig config = new PopupWindowConfig();
        if (model != null) {
            config.lightUpDuration = model.lightUpScreenDuration;
            config.vibrate = model.useVibrate;
            config.led = model.useLed;
            config.sound = model.useSound;
            config.badgeCount = model.badgeCount;
        }
        return config;
    }
}
