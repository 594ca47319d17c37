package com.ss.android.application.app.notify.record;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.Gson;
import com.ss.android.application.app.notify.model.MessageMeta;
import com.ss.android.framework.settings.SettingsModel;
import com.ss.android.framework.statistic.ErrorReporter;

/**
 * What the push side keeps across broadcasts and restarts: the message held back until the screen
 * comes on, and the state of its delayed show (when it started, whether one is running).
 */
public class NotifyRecordStore extends SettingsModel {
    // At most one delayed show is started in this time (ms).
    public static final long MIN_DELAY_INTERVAL = 5 * 60 * 1000L;

    private static final NotifyRecordStore INSTANCE = new NotifyRecordStore();
    private static final Gson GSON = new Gson();

    // When the running delayed show started; -1 when none runs.
    private final LongPreference delayTime = new LongPreference("delay_time", -1L);
    private final BooleanPreference delaying = new BooleanPreference("delaying", false);
    // When the last delayed show started, kept after it ended.
    private final LongPreference lastDelayTime = new LongPreference("last_delay_time", 0L);
    private final LongPreference screenOnTime = new LongPreference("screen_on_time", 0L);
    private final StringPreference pendingMessage = new StringPreference("pending_message", null);
    // When the app last showed a push (a notification or its pop-up window).
    private final LongPreference lastShowTime = new LongPreference("last_show_time", 0L);
    // The least time between two notifications (ms) that the push side was given; 0: none.
    private final LongPreference interval = new LongPreference("notify_interval", 0L);

    public static NotifyRecordStore getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModelKey() {
        return "notify_record";
    }

    public LongPreference getDelayTimePref() {
        return delayTime;
    }

    public BooleanPreference getDelayingPref() {
        return delaying;
    }

    public LongPreference getScreenOnTime() {
        return screenOnTime;
    }

    public long getLastDelayTime() {
        return lastDelayTime.getValue();
    }

    /**
     * Delayed shows follow the user's notification switch.
     */
    public boolean isDelayNotifyEnabled() {
        PrefsManager prefs = ServiceFactory.getServiceOrNull(PrefsManager.class);
        return prefs != null && prefs.isAppNotifyEnabled();
    }

    /**
     * time: when the delayed show started (-1: none); a start is also kept as the last one.
     */
    public void updateDelayState(long time, boolean isDelaying) {
        delayTime.setValue(time);
        delaying.setValue(isDelaying);
        if (time > 0) {
            lastDelayTime.setValue(time);
        }
    }

    /**
     * The message held back for a delayed show; null when there is none or it can't be read.
     */
    public MessageMeta getPendingMessage() {
        String json = pendingMessage.getValue();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, MessageMeta.class);
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public void setPendingMessage(MessageMeta meta) {
        pendingMessage.setValue(meta == null ? null : GSON.toJson(meta));
    }

    public void setLastShowTime(long time) {
        lastShowTime.setValue(time);
    }

    public void setInterval(long time) {
        interval.setValue(time);
    }

    /**
     * The message is done with (opened): a held-back copy of it is not shown later.
     */
    public void remove(int id) {
        MessageMeta meta = getPendingMessage();
        if (meta != null && meta.model != null && meta.model.id == id) {
            setPendingMessage(null);
        }
    }
}
