package com.ss.android.buzz.ug.alarmtask

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Wakes the UG splash check at a later moment on the elapsedRealtime clock. One alarm is kept:
 * scheduling again replaces the pending one.
 */
object AlarmTasks {
    fun schedule(context: Context, triggerAtElapsedMs: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(context, AlarmTaskReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAtElapsedMs, pendingIntent)
    }
}
