package com.ss.android.application.app.notify.helper;

import com.ss.android.application.app.notify.model.NotificationMessage;
import com.ss.android.application.app.notify.record.NotifyRecordStore;

/**
 * What follows a push's pop-up window being shown.
 */
public class NotifyBuilderHelper {
    /**
     * The window counts as the message's show: its time is kept as the last show's.
     */
    public static void onWindowShown(NotificationMessage message) {
        if (message != null) {
            NotifyRecordStore.getInstance().setLastShowTime(System.currentTimeMillis());
        }
    }
}
