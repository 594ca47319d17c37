package com.bytedance.i18n.business.framework.scheduler.api;

/**
 * Schedules the push process's background jobs. Job ids: 1 primary, 2 secondary, 4 cache clean,
 * 5 idle cache clean, 6 local pull, 7 delayed. A start* call is ignored while its job is still
 * scheduled; reset*Flag tells that the job has started, so the next start* schedules it again.
 */
public interface IJobScheduler {
    void scheduleAll();

    void scheduleDelayedJob(long delaySeconds);

    void cancelDelayedJob();

    void schedulePrimaryJob();

    void scheduleSecondaryJob();

    void startSchedule();

    void cancelSchedule();

    void resetScheduleFlag();

    void startIdleSchedule();

    void cancelIdleSchedule();

    void resetIdleScheduleFlag();

    void updateLocalPull();
}
