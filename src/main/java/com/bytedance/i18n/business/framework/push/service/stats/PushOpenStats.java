/*
 * Keeps push-open counters as LongPreference fields of a SettingsModel keyed push_open_stats; each
 * collect raises the count and records the message id and time.
 */
package com.bytedance.i18n.business.framework.push.service.stats;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.settings.SettingsModel;

/**
 * The opened pushes, kept across restarts: how many were opened, and which one last and when.
 */
@ServiceBinding(PushStatsCollector.class)
public class PushOpenStats extends SettingsModel implements PushStatsCollector {
    /**
     * All three read 0 until the first collect.
     */
    private final LongPreference openCount = new LongPreference("open_count", 0L);
    private final LongPreference lastOpenId = new LongPreference("last_open_id", 0L);
    private final LongPreference lastOpenTime = new LongPreference("last_open_time", 0L);

    @Override
    public String getModelKey() {
        return "push_open_stats";
    }

    /**
     * Synchronized so two opens at once cannot both read 4 and both write 5, losing one.
     */
    @Override
    public synchronized void collect(long msgId) {
        openCount.setValue(openCount.getValue() + 1);
        lastOpenId.setValue(msgId);
        lastOpenTime.setValue(System.currentTimeMillis());
    }
}
