/*
 * Keeps a process-wide, in-memory list of recent preload items and exports its recent part as
 * JSON. Both methods are synchronized on the object, so adds and exports do not interleave.
 */
package com.ss.android.videopreload.history

import com.ss.android.videopreload.model.PreloadItem
import org.json.JSONArray
import org.json.JSONObject

object PreloadHistory {
    /**
     * 最近的预加载项，新的在前，最多保留 50 个
     */
    private var items = mutableListOf<PreloadItem>()

    @Synchronized
    fun add(item: PreloadItem) {
        // Drops the oldest item before inserting, so the size never passes 50.
        if (items.size >= 50) {
            items.removeAt(items.lastIndex)
        }
        items.add(0, item)
    }

    @JvmStatic
    @Synchronized
    fun toJson(limitTime: Int): JSONArray {
        val array = JSONArray()
        val nowTime = System.currentTimeMillis()
        for (item in items) {
            // Stops at the first item older than limitTime ms and leaves out everything after it.
            // With limitTime 60000, an item started 90000 ms ago ends the array.
            if (nowTime - item.startTimeStamp > limitTime) {
                break
            }
            array.put(JSONObject().apply {
                put("start_time_stamp", item.startTimeStamp)
                put("end_time_stamp", item.endTimeStamp)
                put("task_status", item.status.toString())
            })
        }
        return array
    }
}
