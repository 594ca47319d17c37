package com.jalnelin.push.settings;

import com.jalnelin.scheduling.QuickSendTaskManager;
import com.ss.android.application.app.core.AppSettings;

/**
 * Hands the server's settings to the push side: the push jobs' intervals and the local pull's
 * settings (QuickSendTaskManager).
 */
public class PushSettingsHelper {
    public static void applySettings(AppSettings settings) {
        QuickSendTaskManager.getInstance().onAppSettings(settings);
    }
}
