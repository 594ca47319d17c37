/*
 * Keeps a JSON record per show code in private preferences: how many times the layer was shown,
 * when it was last shown, and the launch count at that time. recordShow reads the stored count
 * through getShowRecord before it writes the new record.
 */
package com.bytedance.i18n.calloflayer.extensions.config

import android.content.Context
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import org.json.JSONObject

object ShowCountStore {

    private fun parseShowRecord(value: String): ShowRecord {
        // An empty string, whether from no context or no saved entry, gives a default ShowRecord.
        // Missing JSON keys read as zero, and a malformed string makes JSONObject throw.
        return if (value.isEmpty()) {
            ShowRecord()
        } else {
            val json = JSONObject(value)
            ShowRecord(
                json.optInt("show_count"),
                json.optLong("last_show_time"),
                json.optInt("last_show_launch_count")
            )
        }
    }

    fun getShowRecord(showCode: String): ShowRecord {
        val rawValue = ApplicationHolder.context
            ?.getSharedPreferences("layer_show_count", Context.MODE_PRIVATE)
            ?.getString(showCode, "")
            .orEmpty()
        return parseShowRecord(rawValue)
    }

    fun recordShow(showCode: String) {
        ApplicationHolder.context
            ?.getSharedPreferences("layer_show_count", Context.MODE_PRIVATE)
            ?.edit()
            ?.apply {
                putString(showCode, JSONObject().apply {
                    // The whole record is overwritten, so a stored count of 2 is written as 3,
                    // along with the current time and launch count.
                    put("show_count", getShowRecord(showCode).showCount + 1)
                    put("last_show_time", System.currentTimeMillis())
                    put("last_show_launch_count", LaunchStats.launchCount)
                }.toString())
                apply()
            }
    }
}
