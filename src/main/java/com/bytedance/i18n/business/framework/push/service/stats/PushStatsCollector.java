package com.bytedance.i18n.business.framework.push.service.stats;

/**
 * Keeps the counts of the push messages the user opens from a notification.
 */
public interface PushStatsCollector {
    /**
     * One more open of the message with this group id.
     */
    void collect(long msgId);
}
