/*
 * Schedules the banner alarm twice and checks that Robolectric's AlarmManager keeps only the later
 * one. It then fires that alarm's saved broadcast, so the banner check runs through the registered
 * helper's showBanner.
 */
package com.ss.android.buzz.ug.alarmtask

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.diwali.DiwaliBannerHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmTasksTest {
    /**
     * Holds each context passed to showBanner, so the number of banner checks can be counted.
     */
    private val checks = mutableListOf<Context>()

    private val banner = object : DiwaliBannerHelper {
        override fun showBanner(context: Context) {
            checks += context
        }

        override fun hideBanner(context: Context) {}

        override fun refreshBanner(context: Context?) {}

        override fun getBannerTitle(): String = ""
    }

    @Test
    fun laterScheduleReplacesTheAlarmAndItsFiringRunsTheBannerCheck() {
        ServiceFactory.register(DiwaliBannerHelper::class.java, object : ServiceFactory.Keyed<DiwaliBannerHelper>() {
            override fun getKey(): Any = banner
            override fun provide(): DiwaliBannerHelper = banner
        })
        val app = RuntimeEnvironment.getApplication()
        AlarmTasks.schedule(app, 50_000L)
        // This second call, at 12,000 ms, must replace the 50,000 ms alarm rather than add
        // another.
        AlarmTasks.schedule(app, 12_000L)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(12_000L, alarms[0].triggerAtTime)
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarms[0].type)

        // The PendingIntent's saved intent is sent as a plain broadcast and the main looper is
        // idled. This stands for the alarm firing and runs its receiver.
        val intent = shadowOf(alarms[0].operation).savedIntent
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, checks.size)
    }
}
