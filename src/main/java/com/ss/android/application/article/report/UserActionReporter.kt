/*
 * Records user actions on content and serializes them as JSON that maps an action code to the
 * group ids it was seen with. recordAction maps a tag name to a group or realtime code, filters
 * out short views and invalid ids, and adds the record to one of two bounded queues.
 * buildActionJson takes copies of both queues under their locks and merges them, so recording and
 * building can run on different threads.
 */
package com.ss.android.application.article.report

import androidx.collection.ArrayMap
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.application.report.ReportProvider
import com.ss.android.buzz.BuzzSettings
import org.json.JSONObject

/**
 * Registers this class as the implementation bound to ReportProvider.
 */
@ServiceBinding(value = ReportProvider::class)
class UserActionReporter : ReportProvider {
    companion object

    /**
     * Maps a tag name to its action code; group codes and realtime codes are kept in separate
     * maps.
     */
    private val groupActionIds = ArrayMap<String, String>()
    private val realtimeActionIds = ArrayMap<String, String>()
    /**
     * Both queues are created by LimitQueue with 10, and every access synchronizes on the queue
     * itself.
     */
    private val pendingGroupActions = LimitQueue<ActionRecord>(10)
    private val pendingRealtimeActions = LimitQueue<ActionRecord>(10)

    /**
     * Copying under the lock lets buildActionJson iterate a fixed list while recordAction keeps
     * adding on other threads.
     */
    private fun snapshotGroupActions() = synchronized(pendingGroupActions) { pendingGroupActions.toList() }
    private fun snapshotRealtimeActions() = synchronized(pendingRealtimeActions) { pendingRealtimeActions.toList() }

    init {
        // 分组上传;
        groupActionIds.put("stay_page", "8211")
        groupActionIds.put("group_click", "8202")
        groupActionIds.put("go_detail", "8210")
        groupActionIds.put("group_impression", "8200")
        groupActionIds.put("video_over", "8218")
        // Codes from settings are added after the defaults, so a setting with an existing tag
        // replaces the built-in code.
        groupActionIds.putAll((BuzzSettings.realtimeUseractionUpload.value as BuzzSettings.UserActionUploadConfig).clickEventCode)

        // 实时上传
        realtimeActionIds.put("rt_favourite", "8203")
        realtimeActionIds.put("rt_share_to_platform", "8205")
        realtimeActionIds.put("rt_post_comment", "8208")
        realtimeActionIds.put("rt_comment_like", "8209")
        realtimeActionIds.put("rt_like", "8212")
        realtimeActionIds.put("rt_follow", "8214")
        realtimeActionIds.put("rt_comment_post_comment", "8229")
        realtimeActionIds.putAll((BuzzSettings.realtimeUseractionUpload.value as BuzzSettings.UserActionUploadConfig).interactEventCode)
    }

    override fun isEnabled(): Boolean {
        return (BuzzSettings.realtimeUseractionUpload.value as BuzzSettings.UserActionUploadConfig).isEnableUploadUserAction()
    }

    override fun buildActionJson(): String {
        // Records from both queues are merged by code, and the HashSet removes repeated ids.
        // Example: two group_click records for group 42 plus one rt_like for 42 give
        // {"8202":[42],"8212":[42]}.
        val actionMap = ArrayMap<String, HashSet<Long>>()
        val json = JsonObject()
        snapshotGroupActions().forEach {
            val list: HashSet<Long> = actionMap.getOrElse(it.key, { HashSet<Long>() })
            list.add(it.id)
            actionMap.set(it.key, list)
        }
        snapshotRealtimeActions().forEach {
            val list: HashSet<Long> = actionMap.getOrElse(it.key, { HashSet<Long>() })
            list.add(it.id)
            actionMap.set(it.key, list)
        }
        // With nothing recorded, the result is the empty object "{}".
        if (actionMap.isEmpty()) {
            return json.toString()
        }

        for (entry in actionMap.entries) {
            val array = JsonArray()
            for(id in entry.value) {
                array.add(id)
            }
            json.add(entry.key, array)
        }
        return json.toString()
    }

    override fun recordAction(tagName: String, jsonObject: JSONObject) {
        if (!isEnabled()) {
            return
        }
        // A tag can appear in both maps; which queue it goes to is decided further down.
        var groupId = groupActionIds[tagName]
        var realtimeId = realtimeActionIds[tagName]
        var isGroupAction = groupId.isNullOrEmpty().not()
        var isRealtimeAction = realtimeId.isNullOrEmpty().not()

        if (!isGroupAction && !isRealtimeAction) {
            return
        }

        // A missing group_id reads as 0, so the record is dropped by the check below.
        val groupIdValue = jsonObject.optLong("group_id", 0)

        // 过滤下<时长的位置上报数据
        if (tagName == "stay_page" || tagName == "group_impression") {
            var showDuration = jsonObject.optLong("duration", 0)
            // Example: a stay_page with duration 6000 is dropped and one with 6500 is kept; a
            // missing duration reads as 0 and is dropped.
            if (showDuration < 6500) {
                return
            }
        }

        // 过滤掉无效groupID的情况
        if (groupIdValue <= 0) {
            return
        }
        // Because of the return, a tag that has both a group code and a realtime code is queued
        // only as a group action.
        if (isGroupAction) {
            if (groupId != null) {
                synchronized(pendingGroupActions) {
                    pendingGroupActions.offer(ActionRecord(groupId!!, groupIdValue))
                }
            }
            return
        }
        if (isRealtimeAction) {
            if (realtimeId != null) {
                synchronized(pendingRealtimeActions) {
                    pendingRealtimeActions.offer(ActionRecord(realtimeId!!, groupIdValue))
                }
            }
        }
    }
}
