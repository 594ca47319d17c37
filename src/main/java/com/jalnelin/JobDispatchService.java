/*
 * Firebase JobDispatcher service that maps a numeric job tag to a task: cache cleanup for ids 4
 * and 5, a local pull for 6 and a check run for 7. onStartJob stores the parameters in currentJob,
 * and each asynchronous task copies them to a final local before starting, so its callback
 * finishes the job it began with. Asynchronous paths return true and call jobFinished when done.
 * The others return false, so the dispatcher treats the job as complete at once, and no job is
 * ever asked to reschedule.
 */
package com.jalnelin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.install.ServiceChecker;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.push.service.CacheWorkManager;
import com.bytedance.i18n.service.ServiceFactory;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.jalnelin.task.Checks;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.analytics.AppEventDefs.CacheCleanEvent;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.common.applog.AppLog;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.uilib.toast.ToastUtils;

public class JobDispatchService extends JobService {
    public static final String TAG = "JobDispatchService";
    /**
     * Overwritten by every onStartJob whose tag is numeric; it is read only when a task starts,
     * never from callbacks.
     */
    public JobParameters currentJob;

    /**
     * Returns true once the task is launched, and both success and failure finish the captured job
     * without rescheduling. If execute throws, the error is reported and false tells the
     * dispatcher nothing is pending.
     */
    private boolean startLocalPull() {
        final JobParameters job = this.currentJob;
        try {
            new LocalPullTask() {
                @Override
                public void onSuccess() {
                    JobDispatchService.finishServiceJob(JobDispatchService.this, job, false);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    JobDispatchService.finishServiceJob(JobDispatchService.this, job, false);
                }

                @Override
                public void onMessage(String message) {
                }
            }.execute(this);
            return true;
        } catch (Throwable th) {
            ErrorReporter.report(th);
            return false;
        }
    }

    /**
     * Returns false whether Checks.run completes or throws, so the job counts as finished once the
     * call returns.
     */
    private boolean startCleanTask() {
        try {
            Checks.run(this);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (jobParameters == null) {
            return false;
        }
        try {
            // A tag with a non-digit character skips every branch and yields false. A digit string
            // too long for an int makes Integer.valueOf throw, which the catch reports before
            // returning false.
            if (TextUtils.isDigitsOnly(jobParameters.e())) {
                this.currentJob = jobParameters;
                int jobId = Integer.valueOf(jobParameters.e()).intValue();
                // Cleanup runs only when StateNotifier is enabled; a disabled state returns false
                // without touching CacheWorkManager.
                if (jobId == 4 || jobId == 5) {
                    return StateNotifier.getInstance().isEnabled() && handleCleanupJob(jobId, this);
                }
                if (jobId == 6) {
                    return startLocalPull();
                }
                if (jobId == 7) {
                    return startCleanTask();
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
        return false;
    }

    /**
     * Returning false means a job stopped by the dispatcher is not retried.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    /**
     * A null job is ignored, and failures from jobFinished are reported rather than thrown back
     * into the task callback.
     */
    private void finishJob(JobParameters jobParameters, boolean needsReschedule) {
        if (jobParameters != null) {
            try {
                jobFinished(jobParameters, needsReschedule);
            } catch (Throwable th) {
                ErrorReporter.report(th);
            }
        }
    }

    /**
     * The CacheWorkManager start hook runs before the enabled check is repeated, since the state
     * may have changed since onStartJob. Logging services are initialized on the calling thread,
     * with failures reported. The install check then runs on a network executor, and its result,
     * false by default, is sent as a CacheCleanEvent labelled by job id.
     */
    private boolean handleCleanupJob(final int jobId, Context context) {
        final Context applicationContext = context.getApplicationContext();
        final JobParameters job = this.currentJob;
        if (jobId == 4) {
            ServiceFactory.getServiceOrNull(CacheWorkManager.class).onCleanJobStarted();
        } else {
            if (jobId == 5) {
                ServiceFactory.getServiceOrNull(CacheWorkManager.class).onIdleCleanJobStarted();
            }
        }
        if (!StateNotifier.getInstance().isEnabled()) {
            return false;
        }
        try {
            AppLog.init(applicationContext);
            ServiceFactory.getServiceOrNull(AccountInfoService.class).init(applicationContext);
            ServiceFactory.getServiceOrNull(LogService.class).init(applicationContext);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        NetworkExecutors.submit(new Runnable() {
            @Override
            public void run() {
                boolean z = false;
                try {
                    z = ServiceFactory.getServiceOrNull(ServiceChecker.class).canInstall(applicationContext);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                } finally {
                    // The outcome is reported and the job finished even when the cleanup failed.
                    String str = jobId == 4 ? "Job Dispatcher" : "Job Dispatcher Idle";
                    EventDispatcher.sendEventInContext(applicationContext, new CacheCleanEvent(str, "Clean End", z));
                    if (GlobalState.isDebug || GlobalState.testMode) {
                        ToastUtils.show("clear cache result: " + z, Toast.LENGTH_SHORT);
                    }
                    JobDispatchService.this.jobFinished(job, false);
                }
            }
        });
        return true;
    }

    /**
     * Forwards to the private finishJob so the anonymous task callbacks can finish a job on this
     * service.
     */
    static void finishServiceJob(JobDispatchService jobDispatchService, JobParameters jobParameters, boolean needsReschedule) {
        jobDispatchService.finishJob(jobParameters, needsReschedule);
    }
}
