/*
 * Implements the scheduler interface on the system JobScheduler, all jobs running
 * JobSchedulerService and told apart by job id: 1 primary periodic, 2 secondary periodic, 4
 * windowed pull, 5 idle, 6 local pull and 7 delayed. scheduleAll submits the two periodic jobs and
 * then refreshes the local pull. The periodic jobs take their intervals and reset requests from
 * shared QuickSendTaskManager state, while the windowed and idle jobs are guarded by in-memory
 * flags that block a second start until a cancel or reset. Start and cancel outcomes for ids 4 and
 * 5 are reported as CacheCleanEvent records, and every job is marked persisted.
 */
package com.jalnelin.scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.jalnelin.JobSchedulerService;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;

import java.util.concurrent.TimeUnit;

public class PlatformJobScheduler implements IJobScheduler {
    public Context context;
    /**
     * Null when the lookup threw; methods that do not check it end in their catch blocks instead.
     */
    public JobScheduler jobScheduler;
    /**
     * Set only when schedule for id 4 returned a positive result, and cleared by cancelSchedule or
     * resetScheduleFlag.
     */
    public boolean pullScheduled;
    public boolean idleScheduled;
    public final String TAG = "MY_TEST";

    public PlatformJobScheduler(Context context) {
        this.context = context.getApplicationContext();
        try {
            jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void scheduleAll() {
        // Each step catches its own errors, so a failure in the primary job does not stop the
        // secondary job or the local pull.
        schedulePrimaryJob();
        scheduleSecondaryJob();
        updateLocalPull();
    }

    @Override
    public void scheduleDelayedJob(long delaySeconds) {
        try {
            // Cancelling id 7 first leaves one pending delayed job, even if the new schedule call
            // fails.
            cancelDelayedJob();
            ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
            // The job may run no sooner than delaySeconds from now, e.g. 30 gives 30000 ms, with
            // no deadline or network requirement; failures here are dropped without reporting.
            JobInfo.Builder taskBuilder = new JobInfo.Builder(7, serviceName)
                    .setMinimumLatency(TimeUnit.SECONDS.toMillis(delaySeconds))
                    .setPersisted(true);
            jobScheduler.schedule(taskBuilder.build());
        } catch (Throwable t) {
        }
    }

    @Override
    public void cancelDelayedJob() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(7);
        } catch (Throwable t) {
        }
    }

    public void schedulePullJob(long delay) {
        try {
            if (LocalPullTask.shouldSkip(delay)) {
                return;
            }

            // Any pending id 6 job is cancelled before running now or rescheduling, so at most one
            // local pull waits.
            cancelPullJob();

            // 非正延迟时直接执行
            if (delay <= 0) {
                // Zero or negative delays run the task at once instead of scheduling it.
                new LocalPullTask().execute(BaseApplication.getInstance());
                return;
            }

            ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
            // The delay is already in milliseconds, so 90000 gives a 90-second minimum latency;
            // the job also needs some network and has no deadline.
            JobInfo.Builder builder = new JobInfo.Builder(6, serviceName)
                    .setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(delay))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);

            jobScheduler.schedule(builder.build());
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public void cancelPullJob() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(6);
        } catch (Throwable t) {
        }
    }

    public void cancelPrimaryJob() {
        if (jobScheduler != null) {
            try {
                jobScheduler.cancel(1);
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }

    public void cancelSecondaryJob() {
        if (jobScheduler != null) {
            try {
                jobScheduler.cancel(2);
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void schedulePrimaryJob() {
        if (jobScheduler == null) {
            return;
        }

        try {
            QuickSendTaskManager taskManager = QuickSendTaskManager.getInstance();
            int mainInterval = taskManager.primaryInterval.getValue();
            // A pending reset request is used up here: its flag is cleared before the old job is
            // cancelled, and a cancel error is caught inside cancelPrimaryJob, so the request is
            // not repeated.
            if (taskManager.primaryJobNeedsReset.getValue()) {
                taskManager.primaryJobNeedsReset.setValue(false);
                cancelPrimaryJob();
            }
            // A negative interval submits nothing; combined with a reset it only cancels,
            // otherwise a pending id 1 job stays.
            if (mainInterval < 0) {
                return;
            }
            ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
            // The interval is in seconds, e.g. 900 becomes a 900000 ms period, and scheduling id 1
            // again replaces the pending job.
            JobInfo.Builder builder = new JobInfo.Builder(1, serviceName)
                    .setPeriodic(mainInterval * 1000)
                    .setPersisted(true);
            jobScheduler.schedule(builder.build());
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void scheduleSecondaryJob() {
        if (jobScheduler == null) {
            return;
        }

        try {
            QuickSendTaskManager taskManager = QuickSendTaskManager.getInstance();
            int secondInterval = taskManager.secondaryInterval.getValue();
            // Same single-use reset request as the primary job, applied to id 2.
            if (taskManager.secondaryJobNeedsReset.getValue()) {
                taskManager.secondaryJobNeedsReset.setValue(false);
                cancelSecondaryJob();
            }
            if (secondInterval < 0) {
                return;
            }
            ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
            // Same seconds-to-milliseconds rule as the primary job, e.g. 3600 becomes 3600000 ms,
            // with a network requirement added.
            JobInfo.Builder builder = new JobInfo.Builder(2, serviceName)
                    .setPeriodic(secondInterval * 1000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);

            jobScheduler.schedule(builder.build());
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void startSchedule() {
        if (jobScheduler != null && !pullScheduled) {
            try {
                ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
                // The window is converted from seconds to milliseconds: the job may start after
                // getWindowStartSeconds and must run by getWindowEndSeconds, and it needs some
                // network.
                JobInfo.Builder builder = new JobInfo.Builder(4, serviceName)
                        .setMinimumLatency(QuickSendTaskManager.getInstance().getWindowStartSeconds() * 1000)
                        .setOverrideDeadline(QuickSendTaskManager.getInstance().getWindowEndSeconds() * 1000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(true);

                // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so a positive value
                // means the system accepted the job; a rejection leaves the flag false for a
                // retry.
                pullScheduled = jobScheduler.schedule(builder.build()) > 0;

                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Scheduler", "Start Schedule", pullScheduled));
            } catch (Throwable t) {
                EventDispatcher.sendEventInContext(context, new AppEventDefs.CacheCleanEvent("Job Scheduler", "Start Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void cancelSchedule() {
        if (jobScheduler != null && pullScheduled) {
            try {
                // cancel returns nothing, so the flag is cleared and success reported whenever it
                // returns without throwing.
                jobScheduler.cancel(4);
                pullScheduled = false;
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Scheduler", "Cancel Schedule", true));
            } catch (Throwable t) {
                EventDispatcher.sendEventInContext(context, new AppEventDefs.CacheCleanEvent("Job Scheduler", "Cancel Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void resetScheduleFlag() {
        // Clears the guard without cancelling id 4; the next startSchedule submits it again,
        // replacing a pending job with that id.
        pullScheduled = false;
    }

    @Override
    public void startIdleSchedule() {
        if (jobScheduler != null && !idleScheduled) {
            try {
                ComponentName serviceName = new ComponentName(context, JobSchedulerService.class);
                // The idle job has no timing constraint, only an idle device and some network.
                JobInfo.Builder builder = new JobInfo.Builder(5, serviceName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresDeviceIdle(true)
                        .setPersisted(true);

                idleScheduled = jobScheduler.schedule(builder.build()) > 0;
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Scheduler Idle", "Start Schedule", idleScheduled));
            } catch (Throwable t){
                EventDispatcher.sendEventInContext(context, new AppEventDefs.CacheCleanEvent("Job Scheduler Idle", "Start Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void cancelIdleSchedule() {
        if (jobScheduler != null && idleScheduled) {
            try {
                // As with cancelSchedule, a cancel that returns is taken as success.
                jobScheduler.cancel(5);
                idleScheduled = false;
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Scheduler Idle", "Cancel Schedule", true));
            } catch (Throwable t){
                EventDispatcher.sendEventInContext(context, new AppEventDefs.CacheCleanEvent("Job Scheduler Idle", "Cancel Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void resetIdleScheduleFlag() {
        idleScheduled = false;
    }

    @Override
    public void updateLocalPull() {
        try {
            // Only errors from the LocalPullTask checks reach this catch, and they go unreported,
            // since schedulePullJob catches and reports its own.
            if (LocalPullTask.isEnabled()) {
                schedulePullJob(LocalPullTask.getDelayMillis());
            } else {
                cancelPullJob();
            }

        } catch (Throwable t) {
        }
    }
}
