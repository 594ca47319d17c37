/*
 * Implements the scheduler interface with Firebase JobDispatcher, each job running
 * JobDispatchService and identified by a string tag: "4" for the windowed pull, "5" for the idle
 * job, "6" for the local pull and "7" for the delayed job. Two in-memory flags, pullScheduled and
 * idleScheduled, turn startSchedule and startIdleSchedule into no-ops until the matching cancel
 * succeeds or a reset method clears them. Start and cancel outcomes for tags "4" and "5" are sent
 * as CacheCleanEvent records through EventDispatcher. If the dispatcher could not be built it
 * stays null, and the methods that check it return without doing anything. The primary and
 * secondary job methods have no effect here.
 */
package com.jalnelin.scheduling;

import android.content.Context;

import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.jalnelin.JobDispatchService;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;

import java.util.concurrent.TimeUnit;

public class FirebaseJobScheduler implements IJobScheduler {
    public Context context;
    /**
     * True only after a schedule call for tag "4" returned 0; it blocks startSchedule from
     * submitting again.
     */
    public boolean pullScheduled;
    public boolean idleScheduled;
    public FirebaseJobDispatcher dispatcher;
    public static final String TAG = "c";

    public FirebaseJobScheduler(Context context) {
        // Only the application context is stored, while the driver is built from the context
        // passed in.
        this.context = context.getApplicationContext();
        try {
            GooglePlayDriver driver = new GooglePlayDriver(context);
            this.dispatcher = new FirebaseJobDispatcher(driver);
        } catch (Throwable t) {
        }
    }

    @Override
    public void scheduleAll() {
        // Only the local pull is handled on this path, since schedulePrimaryJob and
        // scheduleSecondaryJob are empty here.
        updateLocalPull();
    }

    @Override
    public void scheduleDelayedJob(long delaySeconds) {
        try {
            // Cancelling tag "7" first means a repeated call leaves a single pending delayed job.
            cancelDelayedJob();

            // The window starts at delaySeconds and is four hours wide, e.g. 30 gives 30 to 14430
            // seconds; both ends are cast to int for the trigger.
            long startSecond = TimeUnit.SECONDS.toSeconds(delaySeconds);
            long endSecond = startSecond + TimeUnit.HOURS.toSeconds(4);

            Job myJob = dispatcher.newJobBuilder()
                    .setService(JobDispatchService.class)
                    .setTag(String.valueOf(7))
                    .b(true)
                    .b(2)
                    .setTrigger(Trigger.executionWindow((int) startSecond, (int) endSecond))
                    .a(true)
                    .build();
            dispatcher.schedule(myJob);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void schedulePrimaryJob() {
    }

    @Override
    public void scheduleSecondaryJob() {
    }

    @Override
    public void startSchedule() {
        if (dispatcher != null && !pullScheduled) {
            try {
                // The window bounds come from QuickSendTaskManager in seconds and are read afresh
                // on each call.
                Job myJob = dispatcher.newJobBuilder()
                        .b(2)
                        .setService(JobDispatchService.class)
                        .setTag(String.valueOf(4))
                        .b(false)
                        .setTrigger(Trigger.executionWindow(QuickSendTaskManager.getInstance().getWindowStartSeconds(),
                                QuickSendTaskManager.getInstance().getWindowEndSeconds()))
                        .build();

                // 返回 0 表示调度成功
                pullScheduled = dispatcher.schedule(myJob) == 0;

                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher", "Start Schedule", pullScheduled));
            } catch (Throwable t) {
                // A throw reports failure and leaves pullScheduled false, so the next
                // startSchedule tries again.
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher", "Start Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void cancelSchedule() {
        if (dispatcher != null && pullScheduled) {
            try {
                int result = dispatcher.cancel(String.valueOf(4));
                boolean success = result == 0;
                // The flag stays set when cancel returns non-zero, so a later cancelSchedule
                // retries while startSchedule remains blocked.
                pullScheduled = !success;

                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher", "Cancel Schedule", success));
            } catch (Throwable t) {
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher", "Cancel Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void resetScheduleFlag() {
        // Clears the guard without cancelling, so the next startSchedule submits tag "4" again
        // even if a job is still pending.
        pullScheduled = false;
    }

    @Override
    public void startIdleSchedule() {
        if (dispatcher != null && !idleScheduled) {
            try {
                Job myJob = dispatcher.newJobBuilder()
                        .b(2)
                        .setService(JobDispatchService.class)
                        .setTag(String.valueOf(5))
                        .a(4)
                        .a(2)
                        .build();

                // As with the windowed pull, only a result of 0 marks the idle job as scheduled.
                idleScheduled = dispatcher.schedule(myJob) == 0;

                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher Idle", "Start Schedule", idleScheduled));
            } catch (Throwable t) {
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher Idle", "Start Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void cancelIdleSchedule() {
        if (dispatcher != null && idleScheduled) {
            try {
                int result = dispatcher.cancel(String.valueOf(5));
                boolean success = result == 0;
                // A non-zero cancel result keeps idleScheduled true, so startIdleSchedule stays
                // blocked and cancelIdleSchedule can retry.
                idleScheduled = !success;

                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher Idle", "Cancel Schedule", success));
            } catch (Throwable t) {
                EventDispatcher.sendEventInContext(context,
                        new AppEventDefs.CacheCleanEvent("Job Dispatcher Idle", "Cancel Schedule", false));
                ErrorReporter.report(t);
            }
        }
    }

    @Override
    public void resetIdleScheduleFlag() {
        idleScheduled = false;
    }

    public void cancelPull() {
        if (dispatcher == null) {
            return;
        }

        try {
            // The cancel result is ignored; the local pull has no flag to keep in step.
            dispatcher.cancel(String.valueOf(6));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public void schedulePull(long delay) {
        try {
            // LocalPullTask.shouldSkip decides from the delay whether to leave things as they are;
            // when it returns true, no pending job is cancelled.
            if (LocalPullTask.shouldSkip(delay)) {
                return;
            }

            // Any pending tag "6" job is cancelled before either running now or rescheduling, so
            // at most one local pull waits.
            cancelPull();

            // 负延迟时直接执行
            if (delay < 0) {
                // Only negative delays run inline; zero falls through and is scheduled with a
                // window of 0 to 14400 seconds.
                new LocalPullTask().execute(BaseApplication.getInstance());
                return;
            }

            // The delay is in milliseconds here, unlike scheduleDelayedJob; 90000 ms gives a
            // window of 90 to 14490 seconds.
            long min = TimeUnit.MILLISECONDS.toSeconds(delay);
            long max = min + TimeUnit.HOURS.toSeconds(4);
            Job myJob = dispatcher.newJobBuilder()
                    .setService(JobDispatchService.class)
                    .setTag(String.valueOf(6))
                    .b(true)
                    .b(2)
                    .setTrigger(Trigger.executionWindow((int) min, (int) max))
                    .a(true)
                    .a(2)
                    .build();
            dispatcher.schedule(myJob);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void updateLocalPull() {
        if (dispatcher == null) {
            return;
        }
        try {
            // Enabling reschedules from the current delay and disabling removes the job; errors
            // caught here are dropped without reporting.
            if (LocalPullTask.isEnabled()) {
                schedulePull(LocalPullTask.getDelayMillis());
            } else {
                cancelPull();
            }

        } catch (Throwable t) {
        }
    }

    @Override
    public void cancelDelayedJob() {
        if (dispatcher == null) {
            return;
        }
        try {
            dispatcher.cancel(String.valueOf(7));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
