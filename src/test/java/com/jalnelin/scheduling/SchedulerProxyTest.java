/*
 * Checks that the scheduler, fetched from the service factory, turns settings applied as remote
 * JSON into pending jobs on the platform JobScheduler, looked up by job id. Setup cancels every
 * pending platform job and resets both schedule flags, so each test starts from an empty scheduler
 * whatever ran before. Job 1 and job 2 take their periods from interval settings, job 6 a one-shot
 * latency, job 7 the delayed notify, and jobs 4 and 5 the cache work. Interval settings are given
 * in seconds and show up in milliseconds on the JobInfo: 3600 becomes 3600_000.
 */
package com.jalnelin.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.bytedance.i18n.business.framework.push.delay.DelayNotifyService;
import com.bytedance.i18n.business.framework.push.service.CacheWorkManager;
import com.bytedance.i18n.business.framework.scheduler.api.IJobScheduler;
import com.bytedance.i18n.service.ServiceFactory;
import com.jalnelin.JobSchedulerService;
import com.ss.android.application.app.core.AppSettingsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bound job scheduler (SchedulerProxy over the platform JobScheduler) with the server's job
 * settings. A sandbox of its own keeps scheduler stand-ins other tests register out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jalnelin.scheduling")
public class SchedulerProxyTest {

    // The bound scheduler is made once for the sandbox, with the first test's application: its own
    // JobScheduler is looked at, and emptied before each test.
    private JobScheduler platform() {
        // The casts reach the platform wrapper behind the proxy; if the factory hands back another
        // implementation, the test fails with a ClassCastException.
        SchedulerProxy proxy = (SchedulerProxy) ServiceFactory.getService(IJobScheduler.class);
        return ((PlatformJobScheduler) proxy.delegate).jobScheduler;
    }

    @Before
    public void noJobsYet() {
        platform().cancelAll();
        IJobScheduler scheduler = ServiceFactory.getService(IJobScheduler.class);
        // Both flags are reset along with the platform jobs, so the state held in the shared
        // scheduler instance agrees with an empty platform scheduler.
        scheduler.resetScheduleFlag();
        scheduler.resetIdleScheduleFlag();
    }

    private void applySettings(String json) throws Exception {
        // A new manager is built on each call; the scheduler then reads what it applied, which the
        // assertions depend on.
        new AppSettingsManager(RuntimeEnvironment.getApplication()).applyRemoteSettings(new JSONObject(json));
    }

    @Test
    public void scheduleAllSchedulesTheServersJobsWithThePlatformScheduler() throws Exception {
        applySettings("{\"gcm_wake_job_interval\": 3600, \"refresh_token_job_interval\": 7200,"
                + " \"enable_local_push\": true, \"default_local_push_interval\": 1800}");

        ServiceFactory.getService(IJobScheduler.class).scheduleAll();

        JobInfo primary = platform().getPendingJob(1);
        assertEquals(3600_000L, primary.getIntervalMillis());
        assertEquals(JobSchedulerService.class.getName(), primary.getService().getClassName());
        JobInfo secondary = platform().getPendingJob(2);
        assertEquals(7200_000L, secondary.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, secondary.getNetworkType());
        JobInfo pull = platform().getPendingJob(6);
        // Job 6 is a one-shot delay. A local push interval of 1800 s gives at most 1800_000 ms,
        // and the lower bound lets the latency come out up to ten seconds short of that.
        assertTrue(pull.getMinLatencyMillis() > 1790_000L && pull.getMinLatencyMillis() <= 1800_000L);
    }

    @Test
    public void aDelayedNotifyIsTheDelayedJob() {
        DelayNotifyService service = ServiceFactory.getService(DelayNotifyService.class);

        service.scheduleDelayNotify(60);
        // A delay of 60 becomes a minimum latency of 60_000 ms on job 7. The cancel then removes
        // the job, so getPendingJob returns null.
        assertEquals(60_000L, platform().getPendingJob(7).getMinLatencyMillis());

        service.cancelDelayNotify();
        assertNull(platform().getPendingJob(7));
    }

    @Test
    public void aChangedIntervalReplacesThePrimaryJobAndANegativeOneDropsIt() throws Exception {
        IJobScheduler scheduler = ServiceFactory.getService(IJobScheduler.class);
        applySettings("{\"gcm_wake_job_interval\": 3600}");
        scheduler.schedulePrimaryJob();
        assertNotNull(platform().getPendingJob(1));

        // With a negative interval, schedulePrimaryJob leaves no job 1 pending, even though one
        // was pending from the call before.
        applySettings("{\"gcm_wake_job_interval\": -1}");
        scheduler.schedulePrimaryJob();

        assertNull(platform().getPendingJob(1));
    }

    @Test
    public void theCleanJobIsScheduledAgainOnlyOnceItHasStarted() {
        CacheWorkManager cacheWork = ServiceFactory.getService(CacheWorkManager.class);
        cacheWork.runCacheWork();
        JobInfo clean = platform().getPendingJob(4);
        // The clean job may run no earlier than 600 s and no later than 1800 s after it is
        // scheduled.
        assertEquals(600_000L, clean.getMinLatencyMillis());
        assertEquals(1800_000L, clean.getMaxExecutionDelayMillis());
        assertNotNull(platform().getPendingJob(5));
        // Cancelled by hand to see whether the next run schedules it again: until
        // onCleanJobStarted is called, runCacheWork leaves job 4 unscheduled.
        platform().cancel(4);

        cacheWork.runCacheWork();
        assertNull(platform().getPendingJob(4));

        // Reporting that the clean job has started is what lets the next runCacheWork put job 4
        // back.
        cacheWork.onCleanJobStarted();
        cacheWork.runCacheWork();
        assertNotNull(platform().getPendingJob(4));
    }
}
