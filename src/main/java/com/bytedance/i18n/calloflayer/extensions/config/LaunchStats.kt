/*
 * Keeps an app launch counter and the time of the first recorded launch in one private
 * SharedPreferences file, reached through the context held by ApplicationHolder. Both getters
 * return 0 when no context is set or nothing is stored yet, and recordLaunch is the only writer.
 */
package com.bytedance.i18n.calloflayer.extensions.config

import android.content.Context
import com.bytedance.i18n.calloflayer.core.ApplicationHolder

object LaunchStats {
    val launchCount: Int
        get() {
            val ctx = ApplicationHolder.context
            if (ctx != null) {
                // The file name and keys here must match those used by launchTime and
                // recordLaunch, or the values read will stay 0.
                val prefs = ctx.getSharedPreferences("call_of_layer_app_launch", Context.MODE_PRIVATE)
                return prefs.getInt("launch_count",0)
            }
            return  0
        }
    val launchTime: Long
        get() {
            val ctx = ApplicationHolder.context
            if (ctx != null) {
                val prefs = ctx.getSharedPreferences("call_of_layer_app_launch", Context.MODE_PRIVATE)
                return prefs.getLong("launch_time",0)
            }
            return  0
        }
    /**
     * This writes launch_time only once, so it holds the first launch. Without a context, nothing is
     * recorded.
     */
    fun recordLaunch() {
        val ctx = ApplicationHolder.context
        if (ctx != null) {
            val prefs = ctx.getSharedPreferences("call_of_layer_app_launch", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val count = prefs.getInt("launch_count", 0)
            editor.putInt("launch_count", count + 1)
            if (!prefs.contains("launch_time")) {
                editor.putLong("launch_time", System.currentTimeMillis())
            }
            // Because apply updates the in-memory preferences at once, the getters see the new
            // count and time straight away.
            editor.apply()
        }
    }

}
