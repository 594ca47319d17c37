/*
 * Forwards each cache-clean request to the IJobScheduler found at call time; when none is bound,
 * every method does nothing.
 */
package com.bytedance.i18n.business.framework.push.service;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * Hands the cache clean work to the bound job scheduler, which keeps the scheduled flags.
 */
@ServiceBinding(CacheWorkManager.class)
public class CacheWorkManagerImpl implements CacheWorkManager {

    @Override
    public void runCacheWork() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            // Window job 4, then idle job 5; a job that is still scheduled is left alone, so
            // repeated calls do not stack jobs.
            scheduler.startSchedule();
            scheduler.startIdleSchedule();
        }
    }

    @Override
    public void onCleanJobStarted() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            // Clears job 4's flag, so the next runCacheWork schedules it again.
            scheduler.resetScheduleFlag();
        }
    }

    @Override
    public void onIdleCleanJobStarted() {
        IJobScheduler scheduler = ServiceFactory.getServiceOrNull(IJobScheduler.class);
        if (scheduler != null) {
            // Same for the idle job 5.
            scheduler.resetIdleScheduleFlag();
        }
    }
}
