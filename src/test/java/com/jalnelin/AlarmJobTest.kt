/*
 * The first test calls LegacyBridgeTask.initialize twice and expects one alarm. Its interval is
 * QuickSendTaskManager's seconds in milliseconds, and its pending intent targets AlarmJobService.
 * With the badge count set to 3, start ids 1 and 2 raise both counters to 2 and post "3 new
 * updates" under id 2. After alarmSendTime is moved an hour back, run 3 resets alarmSendCount to 0
 * while alarmQuickSendCount reaches 3. The second test registers page listeners and calls
 * StateNotifier's setEnabled for BuzzMainActivity with false and then true. It then expects
 * pending job 5 for JobSchedulerService, whose run deletes a cache file within about 5 seconds.
 */
package com.jalnelin

import android.app.AlarmManager
import android.app.Application
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper
import com.bytedance.i18n.service.ServiceFactory
import com.jalnelin.scheduling.QuickSendTaskManager
import com.ss.android.article.pagenewark.boot.idletask.LegacyBridgeTask
import com.ss.android.article.pagenewark.boot.idletask.PageListenerIdleTask
import com.ss.android.framework.page.StateNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The push start's idle part sets the alarm job once; each run of AlarmJobService counts itself
 * and shows the unread count under its run's number, and the count restarts once the last run is
 * older than the interval.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmJobTest {
    private val context: Application = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun theAlarmIsSetOnceAndEachRunCountsAndShows() {
        // The counters read below live on this instance.
        val tasks = QuickSendTaskManager.getInstance()
        LegacyBridgeTask.initialize()
        // The second call must not add a second alarm, which the size check of 1 shows.
        LegacyBridgeTask.initialize()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        // The interval is set in seconds and stored by the alarm in milliseconds, so the seconds
        // value is converted before comparing.
        assertEquals(TimeUnit.SECONDS.toMillis(QuickSendTaskManager.alarmIntervalSeconds.toLong()), alarms[0].interval)
        // The intent the alarm would fire is reused to start the service, as the alarm itself
        // would start it.
        val fired = shadowOf(alarms[0].operation).savedIntent
        assertEquals(AlarmJobService::class.java.name, fired.component!!.className)

        // Set before the runs, so their notifications can show the count 3.
        ServiceFactory.getService(NotificationHelper::class.java).setBadgeCount(3)
        val service = Robolectric.buildService(AlarmJobService::class.java, fired).create()
        // The service is only created, and onStartCommand is called directly, once per run with
        // start ids 1 and 2.
        service.get().onStartCommand(fired, 0, 1)
        service.get().onStartCommand(fired, 0, 2)
        assertEquals(2, tasks.alarmQuickSendCount.value)
        assertEquals(2, tasks.alarmSendCount.value)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Notification id 2 is the second run's start id; its text carries the badge count set
        // above.
        assertEquals("3 new updates", shadowOf(shadowOf(manager).getNotification(2)).contentText.toString())

        // A run after a longer pause than the interval starts the count again.
        tasks.alarmSendTime.value = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
        // A copy of the fired intent, with start id 3.
        service.get().onStartCommand(Intent(fired), 0, 3)
        // The last run is an hour old, longer than the interval, so the send count restarts at 0
        // while the quick-send count keeps growing.
        assertEquals(0, tasks.alarmSendCount.value)
        assertEquals(3, tasks.alarmQuickSendCount.value)
        service.destroy()
    }

    /** The app left in the background: its idle clean job waits in the device's scheduler, whose run empties the cache. */
    @Test
    fun theIdleCleanJobIsScheduledInTheBackgroundAndRunEmptiesTheCache() {
        PageListenerIdleTask.registerPageListeners()
        StateNotifier.getInstance().setEnabled(false, "BuzzMainActivity", "")
        StateNotifier.getInstance().setEnabled(true, "BuzzMainActivity", "")
        // Runs what the state changes posted, so the job is scheduled before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // Job id 5; the !! fails the test if no such job is pending.
        val job = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(5)!!
        assertEquals(JobSchedulerService::class.java.name, job.service.className)

        // A file in the cache directory that the job's run is expected to delete.
        val cached = File(context.cacheDir, "feed.json").apply { writeText("x") }
        val service = Robolectric.buildService(JobSchedulerService::class.java).create().get()
        // The parameters are built by hand with id 5 and the pending job's extras. true means the
        // job's work goes on after onStartJob returns, so the loop below waits for it.
        assertTrue(service.onStartJob(JobParameters(null, null, 5, job.extras, null, null, 0, false, false, false, null, null, null)))
        // Up to 100 checks 50 ms apart, about 5 seconds, idling the main looper each time so
        // posted steps can run.
        for (i in 0 until 100) {
            if (!cached.exists()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(cached.exists())
    }
}
