/*
 * Turns the outcome of a quick-send post into a "ugc_post_result" analytics event and a
 * status-refresh dispatch. Each of the three callbacks first notifies UgcEventListener (1 with the
 * group id on success, 0 with null on failure). It then builds a shared parameter map from the
 * task, stamps it with success or failure fields, and attaches the task's extra JSON as a separate
 * object. Every path sends through reportEvent with reportNow set to true. The video path also
 * asks SlowBoatApi about the first media item to flag deduplicated uploads.
 */
package com.ss.android.article.ugc.quicksend.publish

import com.bd.i18n.lib.slowboat.SlowBoatApi
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.listener.UgcEventListener
import com.bytedance.i18n.ugc.upload.UgcUploadHelper
import com.ss.android.application.communitystatus.toFlag
import com.ss.android.article.ugc.bean.RichContentUtils
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.listeners.toLabelForCode
import org.json.JSONObject

/**
 * @Description 上报发帖结果
 */
@ServiceBinding(value = PublishCallback::class)
class UgcPostResultReporter: PublishCallback {

    /**
     * 获取基础参数
     */
    private fun buildPublishParams(publishEntity: PublishEntity): MutableMap<String, Any?> {
        // Starts with only use_quick_upload and duration; every other key is added only when the
        // task has publishInfo, so a task without it reports just these two keys.
        val map = mutableMapOf<String, Any?>()
        map["use_quick_upload"] = 1
        // Elapsed time since the task started, clamped at zero: start 1000 and now 4500 give 3500,
        // while a clock reading earlier than startTime gives 0 rather than a negative value.
        map["duration"] = Math.max(0L, System.currentTimeMillis() - publishEntity.task.startTime)

        publishEntity.task.publishInfo?.let { uploadInfo ->
            map["topic_id"] = RichContentUtils.extractTopicIds(uploadInfo.richContents)
            map["comment_privilege"] = uploadInfo.groupPermission?.commentPermission?.let { it.toLabelForCode() } ?: ""
            map["view_privilege"] = uploadInfo.groupPermission?.viewPermission?.let { it.toLabelForCode() } ?: ""
            // Only an allowShare of exactly 1 reports 1; a missing groupPermission or any other
            // value reports 0.
            map["allow_share"] = if (uploadInfo.groupPermission?.allowShare == 1) 1 else 0
            map["self_topic_cnt"] = RichContentUtils.countSelfTopics(uploadInfo.richContents)
            map["mention_count"] = RichContentUtils.countMentions(uploadInfo.richContents)
            map["topic_id"] = RichContentUtils.extractTopicIds(uploadInfo.richContents)
            map["link_cnt"] = RichContentUtils.countLinks(uploadInfo.richContents)
            map["media_cnt"] = publishEntity.task.mediaList.size
            // Comma-joined uids of the mention entries, so two mentions give "a,b"; with no
            // mentions the value is an empty string.
            map["mention_uid"] = uploadInfo.richContents.filter {
                it.isMention
            }.joinToString(",") { it.mentionUidTransform() }
        }
        return map
    }

    /**
     * Mutates and returns the same map, so these values override any same-named keys set by
     * buildPublishParams.
     */
    private fun fillSuccessParams(
        map: MutableMap<String, Any?>,
        resp: UgcPublishResp
    ): MutableMap<String, Any?> {
        map["result"] = "success"
        map["error_code"] = "success"
        map["error_stage"] = "none"
        map["error_msg"] = "success"
        map["post_gid"] = resp.groupId
        map["x-tt-logid"] = resp.logId
        return map
    }

    override fun onImagePublishSuccess(
        publishEntity: PublishEntity,
        resp: UgcPublishResp,
        map: Map<String, Any?>?
    ) {
        // 通知刷新发帖状态
        ServiceFactory.getService(UgcEventListener::class.java).onEvent(
            UgcDispatchEvent(
                1,
                resp.groupId,
                UgcUploadHelper.toUploadType(publishEntity.task.publishType)
            )
        )

        var params = buildPublishParams(publishEntity)
        params = fillSuccessParams(params, resp)

        // Stays null if extraJson fails to parse or a put throws; the caller's extra map is then
        // dropped too, and the event goes out with the parameter map only.
        var extJson: JSONObject? = null
        try {
            val json = JSONObject(publishEntity.task.extraJson)
            map?.forEach {
                json.put(it.key, it.value)
            }
            extJson = json
        } catch (ignore: Exception) {
        }

        reportEvent("ugc_post_result", params, extJson, true)
    }

    override suspend fun onVideoPublishSuccess(
        publishEntity: PublishEntity,
        resp: UgcPublishResp,
        map: Map<String, Any?>?
    ) {
        // 通知刷新发帖状态
        ServiceFactory.getService(UgcEventListener::class.java).onEvent(
            UgcDispatchEvent(
                1,
                resp.groupId, UgcUploadHelper.toUploadType(publishEntity.task.publishType)
            )
        )

        var params = buildPublishParams(publishEntity)
        params = fillSuccessParams(params, resp)

        var extJson: JSONObject? = null
        try {
            val json = JSONObject(publishEntity.task.extraJson)
            map?.forEach {
                json.put(it.key, it.value)
            }
            // Only the first media item is checked for duplication; an empty media list skips the
            // lookup.
            val mediaId = publishEntity.task.mediaList.firstOrNull()
            if (mediaId != null) {
                // An exception from this lookup lands in the catch below and leaves extJson null,
                // so the caller's map entries are lost along with the dedup flags.
                val slowBoatData = ServiceFactory.getService(SlowBoatApi::class.java)
                    .fetchVideoInfo(mediaId, publishEntity.task.userId, publishEntity.task.appId)
                slowBoatData?.let {
                    // When the duplicate result is known, both keys get the same flag; a null
                    // result or null slowBoatData leaves both keys out.
                    it.isDuplicateRes()?.let {
                        json.put("dupli_media_cnt", it.toFlag())
                        json.put("is_upload_by_dedup", it.toFlag())
                    }
                }
            }
            extJson = json

        } catch (ignore: Exception) {
        }

        reportEvent("ugc_post_result", params, extJson, true)
    }

    private fun fillFailureParams(
        map: MutableMap<String, Any?>,
        errorCode: Int,
        errorMsg: String,
        stage: String
    ): MutableMap<String, Any?> {
        map["result"] = "fail"
        map["error_msg"] = errorMsg
        map["error_stage"] = stage
        // error_code is sent as a string, just as the success path sends the string "success".
        map["error_code"] = errorCode.toString()
        return map
    }

    /**
     * Shared by all three callbacks; passes its arguments unchanged to the app's event reporter.
     */
    fun reportEvent(
        tagName: String,
        map: Map<String, Any?>?,
        json: JSONObject?,
        reportNow: Boolean
    ) {
        UgcDependencies.AppDependencyHost.instance().eventReporter()
            .report(tagName, map, json, reportNow)
    }

    override fun onPublishFail(
        publishEntity: PublishEntity,
        errorCode: Int,
        errorString: String,
        errorStage: String,
        detailInfo: String?
    ) {
        // 通知刷新发帖状态
        ServiceFactory.getService(UgcEventListener::class.java).onEvent(
            UgcDispatchEvent(
                0,
                null, UgcUploadHelper.toUploadType(publishEntity.task.publishType)
            )
        )

        // Failure events carry no group id and no caller extra map; detailInfo is added only when
        // it is non-null.
        var param = buildPublishParams(publishEntity)
        param = fillFailureParams(param, errorCode, errorString, errorStage)
        detailInfo?.let {
            param["detailInfo"] = it
        }

        var extJson: JSONObject? = null
        try {
            // Unlike the success paths, nothing is merged into this JSON; a parse failure sends
            // null.
            extJson = JSONObject(publishEntity.task.extraJson)
        } catch (ignore: Exception) {
        }

        reportEvent("ugc_post_result", param, extJson, true)
    }
}
