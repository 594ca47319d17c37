/*
 * Platform JobScheduler service that dispatches on the job id: 1 updates the periodic send
 * counters and notifies, 2 syncs over the network, 4 and 5 clean caches, 6 runs a local pull, and
 * 7 runs checks. Any other id returns false. onStartJob saves the parameters in currentParams, and
 * each asynchronous task copies them into a final local so its completion finishes the right job.
 * Tasks that return true call jobFinished themselves, always without rescheduling, while tasks
 * returning false leave the job done at once. Any exception in onStartJob, including one from null
 * parameters, yields false.
 */
package com.jalnelin;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.i18n.business.framework.legacy.service.install.ServiceChecker;
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.push.service.CacheWorkManager;
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper;
import com.bytedance.i18n.business.framework.push.service.SyncService;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.scheduling.QuickSendTaskManager;
import com.jalnelin.task.Checks;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.analytics.AppEventDefs.CacheCleanEvent;
import com.ss.android.framework.page.StateNotifier;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.toast.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class JobSchedulerService extends JobService {
    public static final String TAG = "JobSchedulerService";
    /**
     * Replaced by every onStartJob call before the id is read, so it only identifies the job whose
     * task is starting now.
     */
    public JobParameters currentParams;

    /**
     * Work is submitted to a network executor and false is returned straight away, so the
     * scheduler treats the job as finished while the counter update may still be running.
     */
    private boolean runPeriodicWork() {
        NetworkExecutors.submit(new Runnable() {
            @Override
            public void run() {
                QuickSendTaskManager quickSendTaskManager = QuickSendTaskManager.getInstance();
                int sendCount = quickSendTaskManager.gcmSendCount.getValue();
                long lastSendTime = quickSendTaskManager.gcmSendTime.getValue();
                int nextSendCount = sendCount + 1;
                // The quick-send count grows on every run without a reset and is used as the
                // notification id.
                int quickSendCount = quickSendTaskManager.gcmQuickSendCount.getValue().intValue() + 1;
                long currentTimeMillis = System.currentTimeMillis();
                // A stored time of 0 is replaced by now, so a first run saves the current time
                // together with the stored count plus one.
                if (lastSendTime == 0L) {
                    lastSendTime = currentTimeMillis;
                } else if (currentTimeMillis - lastSendTime > TimeUnit.HOURS.toMillis(12L)) {
                    // After 12 hours the counter and the stored time are cleared.
                    try {
                        CallbackRegistry.ContextCallback callback = CallbackRegistry.getCallback();
                        if (callback != null) {
                            callback.onContextReady(JobSchedulerService.this);
                        }
                    } catch (Throwable unused) {
                    }
                    // With a stored count of 5 and a last send 13 hours ago, the run saves count 0
                    // and time 0. The next run then takes the zero branch and stores its own time
                    // with count 1. Callback failures are ignored so that the reset still happens.
                    nextSendCount = 0;
                    lastSendTime = 0L;
                }
                quickSendTaskManager.saveGcmSendState(lastSendTime, nextSendCount, quickSendCount);
                NotificationHelper notificationHelper = ServiceFactory.getServiceOrNull(NotificationHelper.class);
                if (notificationHelper != null) {
                    notificationHelper.showNotificationWithId(JobSchedulerService.this, "From GCM", quickSendCount);
                }
            }
        });
        return false;
    }

    /**
     * Without a network it returns false and nothing runs. Otherwise the context callback and
     * SyncService.sync run on the io scheduler, and the result arrives on the main thread, where
     * it is ignored. Completion or error finishes the captured job without rescheduling, and
     * returning true keeps the job open until then.
     */
    private boolean runNetworkSync() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return false;
        }
        final JobParameters params = this.currentParams;
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                CallbackRegistry.ContextCallback callback = CallbackRegistry.getCallback();
                if (callback != null) {
                    callback.onContextReady(JobSchedulerService.this);
                }
                subscriber.onNext(Integer.valueOf(ServiceFactory.getServiceOrNull(SyncService.class).sync(JobSchedulerService.this, false)));
                subscriber.onCompleted();
            }
        }).subscribeOn(NetworkExecutors.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer num) {
            }

            @Override
            public void onCompleted() {
                JobSchedulerService.finishServiceJob(JobSchedulerService.this, params, false);
            }

            @Override
            public void onError(Throwable th) {
                ErrorReporter.report(th);
                JobSchedulerService.finishServiceJob(JobSchedulerService.this, params, false);
            }
        });
        return true;
    }

    /**
     * Returns true after launch, with both callbacks finishing the captured job, or false if
     * execute throws and the error is reported.
     */
    private boolean startLocalPull() {
        final JobParameters params = this.currentParams;
        try {
            new LocalPullTask() {
                @Override
                public void onSuccess() {
                    JobSchedulerService.finishServiceJob(JobSchedulerService.this, params, false);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    JobSchedulerService.finishServiceJob(JobSchedulerService.this, params, false);
                }

                @Override
                public void onMessage(String message) {
                }
            }.execute(this);
        } catch (Throwable th) {
            ErrorReporter.report(th);
            return false;
        }
        return true;
    }

    /**
     * Returns false whether Checks.run succeeds or throws, ending the job when the call returns.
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
        boolean started = false;
        try {
            this.currentParams = jobParameters;
            int jobId = jobParameters.getJobId();
            if (jobId == 4 || jobId == 5) {
                // The enabled state is checked here and again inside handleCleanupJob; false from
                // either leaves the job finished.
                if (StateNotifier.getInstance().isEnabled() && handleCleanupJob(jobId, this)) {
                    started = true;
                }
                return started;
            } else if (jobId == 6) {
                return startLocalPull();
            } else if (jobId == 1) {
                return runPeriodicWork();
            } else if (jobId == 2) {
                return runNetworkSync();
            } else if (jobId != 7) {
                return false;
            } else {
                return startCleanTask();
            }
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means a job stopped by the scheduler is not rescheduled.
        return false;
    }

    /**
     * Null parameters are skipped, and errors from jobFinished are reported rather than rethrown
     * into the RxJava or task callbacks.
     */
    private void finishJobSafely(JobParameters parameters, boolean needsReschedule) {
        if (parameters != null) {
            try {
                jobFinished(parameters, needsReschedule);
            } catch (Throwable th) {
                ErrorReporter.report(th);
            }
        }
    }

    /**
     * For ids 4 and 5 the matching CacheWorkManager hook runs first, and then a disabled
     * StateNotifier returns false. Otherwise the context callback and the install check run on a
     * network executor. The result, false by default, is sent as a CacheCleanEvent labelled by id,
     * and returning true keeps the job open until jobFinished.
     */
    private boolean handleCleanupJob(final int jobId, Context context) {
        final Context applicationContext = context.getApplicationContext();
        final JobParameters params = this.currentParams;
        if (jobId == 4) {
            ServiceFactory.getServiceOrNull(CacheWorkManager.class).onCleanJobStarted();
        } else if (jobId == 5) {
            ServiceFactory.getServiceOrNull(CacheWorkManager.class).onIdleCleanJobStarted();
        }
        if (!StateNotifier.getInstance().isEnabled()) {
            return false;
        }
        NetworkExecutors.submit(new Runnable() {
            @Override
            public void run() {
                CallbackRegistry.ContextCallback callback = CallbackRegistry.getCallback();
                if (callback != null) {
                    callback.onContextReady(JobSchedulerService.this);
                }
                boolean z = false;
                try {
                    z = ServiceFactory.getServiceOrNull(ServiceChecker.class).canInstall(applicationContext);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                } finally {
                    // The outcome is reported and the job finished even when the cleanup failed.
                    String str = jobId == 4 ? "Job Scheduler" : "Job Scheduler Idle";
                    EventDispatcher.sendEventInContext(applicationContext, new CacheCleanEvent(str, "Clean End", z));
                    if (GlobalState.isDebug || GlobalState.testMode) {
                        ToastUtils.show("clear cache result: " + z, Toast.LENGTH_SHORT);
                    }
                    JobSchedulerService.this.jobFinished(params, false);
                }
            }
        });
        return true;
    }

    /**
     * Forwards to finishJobSafely so the anonymous callbacks can end a job on this service.
     */
    static void finishServiceJob(JobSchedulerService jobSchedulerService, JobParameters jobParameters, boolean needsReschedule) {
        jobSchedulerService.finishJobSafely(jobParameters, needsReschedule);
    }
}
