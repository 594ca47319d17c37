package com.bytedance.i18n.business.framework.idle.service;

import android.os.SystemClock;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * The idle tasks are the job scheduler's idle schedule (the idle cache clean); the timer counts
 * how long the app has spent in the background.
 */
@ServiceBinding(PageStateReceiver.class)
public class IdleJobReceiver implements PageStateReceiver {
    private long backgroundSince;
    private long backgroundTime;

    @Override
    public synchronized void startTimers() {
        if (backgroundSince == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void pauseTimers() {
        if (backgroundSince != 0) {
            backgroundTime += SystemClock.elapsedRealtime() - backgroundSince;
            backgroundSince = 0;
        }
    }

    @Override
    public void resumeTasks() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            scheduler.startIdleSchedule();
        }
    }

    @Override
    public void stopTasks() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            scheduler.cancelIdleSchedule();
        }
    }

    /**
     * Milliseconds spent in the background so far, the running stretch included.
     */
    public synchronized long getBackgroundTime() {
        return backgroundSince == 0 ? backgroundTime : backgroundTime + SystemClock.elapsedRealtime() - backgroundSince;
    }
}
