package com.ss.android.buzz.ug.alarmtask

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.diwali.DiwaliBannerHelper

/**
 * The alarm set by [AlarmTasks]: runs the Diwali banner check again, which shows the splash when
 * now falls in a time window and otherwise schedules the next one.
 */
class AlarmTaskReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        ServiceFactory.getService(DiwaliBannerHelper::class.java).showBanner(context)
    }
}
