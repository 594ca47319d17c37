/*
 * Claims page-stay rewards and remembers which ones are done. fetchTask asks LuckyCatApi for the
 * task's reward. On success, reportResult sends a result event, shows a toast for enabled tasks
 * and marks the task complete. On failure, onRequestError marks it complete only for group-one
 * codes. Each completion flag is a settings property keyed by task id, current user id and delay,
 * and each instance caches these properties in propertyCache.
 */
package com.ss.android.buzz.polaris.task.daily

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.event.send
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.PolarisTaskInfo
import com.ss.android.buzz.polaris.task.TaskCodeChecker
import com.ss.android.buzz.polaris.task.ToastReward
import com.ss.android.buzz.polaris.view.RewardToast
import com.ss.android.framework.settings.SettingsModel
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

open class BasePageStayTask() {

    open fun markComplete(task: PolarisTaskInfo) {
        getProperty(task).value = true
    }

    fun markIncomplete(task: PolarisTaskInfo) {
        getProperty(task).value = false
    }

    open fun isCompleted(task: PolarisTaskInfo): Boolean {
        return getProperty(task).value
    }

    private val taskName = "PolarisPageStayTask"

    /**
     * Per-instance cache, so createProperty runs at most once per key for this instance.
     */
    private val propertyCache = mutableMapOf<String, SettingsModel.Property>()

    private fun getProperty(staySpec: PolarisTaskInfo): SettingsModel.Property {
        // 按任务id、用户id和时长分别记录完成状态
        val key = "${staySpec.taskId}-${SpipeData.instance().userId}-${staySpec.delay}"
        var prop = propertyCache[key]
        if (prop == null) {
            // A new property starts as false, meaning not completed.
            prop = PolarisTaskModel.createProperty(key, false)
            propertyCache[key] = prop
        }
        return prop
    }

    class ReadTaskResultEvent: JsonAsyncEvent() {
        override fun getEventName(): String {
            return "z_read_task_result"
        }

        @SerializedName(value = "duration")
        var duration: Long = 0

        @SerializedName(value = "money")
        var money = 0
    }

    /**
     * 处理获取奖励结果
     */
    open fun reportResult(task: PolarisTaskInfo, ret: JSONObject?) {
        val result = ToastReward.fromJson(ret)

        val eventResult = ReadTaskResultEvent()
        // The event's duration is the task's configured delay, not a measured stay time.
        eventResult.duration = task.delay
        eventResult.money = result.amount

        // 分发页面任务结果
        eventResult.send()
        // The event is sent for every result and the task is marked complete either way; only the
        // toast depends on enabled.
        if (task.enabled) {
            // 如果任务是有效地，则显示金币消息
            RewardToast.showResultToast(result)
        }

        markComplete(task)
    }

    /**
     * 获取奖励
     */
    open fun fetchTask(
        task: PolarisTaskInfo, ret: JSONObject?
    ) {
        // Callbacks route into the open methods reportResult and onRequestError, so subclasses
        // overriding them change what success and failure do.
        LuckyCatApi.getReward(task.taskId, ret, object : RequestCallback {

            override fun onFailed(code: Int, msg: String?) {
                onRequestError(task, code, msg)
            }

            override fun onSuccess(json: JSONObject?) {
                reportResult(task, json)
            }
        })
    }

    open fun onRequestError(task: PolarisTaskInfo, code: Int, msg: String?) {
        // Other failure codes leave the flag false, so a later fetch can still claim the reward.
        if (TaskCodeChecker.isTaskCodeGroupOne(code)) {
            markComplete(task)
        }
    }
}
