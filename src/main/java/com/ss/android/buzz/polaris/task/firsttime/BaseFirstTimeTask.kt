/*
 * Shared flow for one-time reward tasks. execute returns early if the subclass's followModel flag
 * is already set or the feature is not ready. If the task manager is inactive, execute only
 * increments the toast count; otherwise it requests the reward. A successful request shows the
 * reward toast and sets the flag. A failed request sets the flag only for group-one codes.
 */
package com.ss.android.buzz.polaris.task.firsttime

import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback
import com.ss.android.buzz.polaris.task.FirstTask
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.polaris.task.TaskCodeChecker
import com.ss.android.buzz.polaris.task.ToastReward
import com.ss.android.buzz.polaris.view.RewardToast
import com.ss.android.logging.BLogger
import org.json.JSONObject

abstract class BaseFirstTimeTask: FollowModelProvider {
    private val taskName = "PolarisBaseFirstTimeTask"

    val isCompleted: Boolean
        get() = followModel.value

    abstract val task: FirstTask

    private fun isFeatureEnabled():Boolean {
        return PolarisTaskManager.isTaskFeatureReady()
    }

    private fun requestReward(jsonObject: JSONObject?) {
        // Reads the task getter once so the request and both callbacks use the same value.
        val task = this.task
        LuckyCatApi.getReward(task.taskId, jsonObject, object: RequestCallback {
            override fun onSuccess(json: JSONObject?) {
                handleReward(task, json)
            }

            override fun onFailed(code: Int, msg: String?) {
                if (TaskCodeChecker.isTaskCodeGroupOne(code)) {
                    markDone(task)
                }
            }
        })
    }

    open fun execute(jsonObject: JSONObject?) {
        //检查首次发布内容、首次分享是否执行，执行过的不会弹出toast
        if (isCompleted || !isFeatureEnabled()) {
            return
        }
        BLogger.d()
        if (!PolarisTaskManager.isTaskActive()) {
            BLogger.d()
            // No request is sent here and the flag stays false, so a later execute can still claim
            // the reward.
            PolarisTaskManager.incrementToastCount()
            return
        }

        requestReward(jsonObject)
    }

    private fun markDone(task: FirstTask) {
        // Once true, isCompleted makes every later execute return before any request.
        followModel.value = true
    }

    private fun handleReward(task: FirstTask, jsonObject: JSONObject?) {
        val result = ToastReward.fromJson(jsonObject)
        RewardToast.showResultToast(result)
        markDone(task)
    }
}
