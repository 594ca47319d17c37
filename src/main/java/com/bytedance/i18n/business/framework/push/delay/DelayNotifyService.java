package com.bytedance.i18n.business.framework.push.delay;

/**
 * Schedules the show of the pending push message a while after the screen came on, and drops it
 * when the screen goes off first.
 */
public interface DelayNotifyService {
    void scheduleDelayNotify(long delaySeconds);

    void cancelDelayNotify();
}
