package com.jalnelin.task;

import com.ss.android.application.app.notify.model.MessageMeta;

/**
 * Whether a held-back push message may still get its delayed show.
 */
public class DelayNotifyChecker {
    /**
     * Only a message that asks for a delay (a positive interval) and was not shown delayed yet.
     */
    public static boolean canDelayShow(MessageMeta meta) {
        if (meta == null || meta.model == null) {
            return false;
        }
        return meta.model.delayShowInterval > 0 && !meta.model.isFromDelayShow();
    }
}
