/*
 * Posts a repost on a background coroutine, hands the response back through a Deferred, and then
 * reports the outcome as analytics events. publishRepost first takes the title and rich spans from
 * a title edit item built from the repost params. It sends them to RepostApi with the bundle's ids
 * and view permission. On success it also notifies the UploadDoneWithIdsListener service with a
 * success bundle. Either way it completes the Deferred with the response and then calls
 * reportResult, which fills one JSON object used for two events.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.bytedance.i18n.PublishSuccessListener
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.permission.model.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.ss.android.article.ugc.PublishBeanType
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.RichContentUtils
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.event.UgcPublishEvent
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.listeners.UploadDoneWithIdsListener
import com.ss.android.article.ugc.upload.listeners.toLabelWithMe
import com.ss.android.article.ugc.upload.listeners.toLabelWithNone
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.PriorityAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.json.JsonUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object RepostPublisher {
    /**
     * Analytics event named ugc_post_result; reportResult fills it with the merged JSON object and
     * sends it.
     */
    class PostResultEvent: PriorityAsyncEvent() {
        override fun getEventName() = "ugc_post_result"
    }

    fun publishRepost(
        traceParams: UgcTraceParams,
        params: UgcPublishRepostParams,
        eventParamHelper: EventParamHelper
    ): Deferred<UgcPublishResp> {
        val deferred = CompletableDeferred<UgcPublishResp>()
        // Built on the caller's thread before the launch, so refreshRichSpans and buildPlainTitle
        // have run before title and richSpanList are read inside the coroutine.
        val paramsProxy = UgcPostEditTitleEditItem.fromPublishParams(params).apply {
            refreshRichSpans()
            buildPlainTitle()
        }
        // GlobalScope is not tied to any caller's lifecycle, so the post and the reports run to
        // the end even if the caller stops waiting on the Deferred.
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            val permission = UgcPublishPermissionItem.create().apply {
                allowView = params.repostBundle.allowView()
            }
            val resp = with(params.repostBundle) {
                RepostApi.postRepost(
                    groupId(),
                    itemId(),
                    content().run {
                        // A blank content sends an empty title whatever the proxy built; for
                        // example, content of three spaces sends "".
                        if (isBlank()) "" else paramsProxy.title
                    },
                    paramsProxy.richSpanList,
                    emptyList(),
                    permission.toBuzzGroupPermission(),
                    1,
                    traceParams.traceId()
                ).apply {
                    // Only a successful response notifies the upload-done listener; a failed one
                    // goes straight on to completion and reporting.
                    if (isSuccess){
                        ServiceFactory.getService(UploadDoneWithIdsListener::class.java).onUploadDone(
                            PublishBeanType.Repost(UgcType.REPOST),
                            UgcType.REPOST,
                            item_id,
                            group_id,
                            itemId(),
                            null,
                            adapter = {
                                it.putAll(
                                    PublishSuccessListener.buildSuccessBundle(
                                        permission.toBuzzGroupPermission(),
                                        item_id,
                                        group_id,
                                        RichContentUtils.toRichContents(paramsProxy.richSpanList)
                                    )
                                )
                            }
                        )
                    }
                }
            }
            // The Deferred is completed before reporting, so the caller gets the response without
            // waiting for the events to be built and sent.
            deferred.complete(resp)
            reportResult(
                traceParams,
                params,
                resp,
                eventParamHelper = eventParamHelper
            )
        }
        return deferred
    }

    /**
     * The error defaults come from resp: with no resp the codes are empty strings and the stage is
     * client, and a successful resp gives the stage none.
     */
    private fun reportResult(
        traceParams: UgcTraceParams,
        params: UgcPublishRepostParams,
        resp: UgcPublishResp? = null,
        errorCode: String = resp?.errorCode() ?: "",
        errorMsg: String = resp?.errorCode() ?: "",
        errorStage: String = if (resp?.isSuccess == true) "none" else "client",
        duration: Long = 0,
        eventParamHelper: EventParamHelper
    ) {
        if (resp?.isSuccess == true) {
            eventParamHelper.putLong("post_success_ts", System.currentTimeMillis())
        }
        // One object feeds both events: the fields put before the UgcPublishEvent.report call form
        // its base, and the rest are added afterwards before the object goes into PostResultEvent.
        val jsonObj = JSONObject()
        jsonObj.put("result", if (resp?.isSuccess == true) "success" else "fail")
        jsonObj.put("error_code", errorCode)
        jsonObj.put("error_msg", errorMsg)
        jsonObj.put("error_stage", errorStage)
        jsonObj.put("duration", duration)
        jsonObj.put("is_broadcast", 0)
        jsonObj.put("edit_duration", 0)
        if (resp != null) {
            jsonObj.put("x-tt-logid", resp.logId)
            jsonObj.put("post_gid", resp.group_id)
        }
        UgcPublishEvent.report(eventParamHelper, jsonObj)

        jsonObj.put("publish_type", traceParams.publishType())
        jsonObj.put("title", "")
        jsonObj.put("topic_id", "")
        jsonObj.put("mention_count", 0)
        jsonObj.put("link_cnt", 0)
        jsonObj.put("self_topic_cnt", 0)
        // The four privilege fields come from a freshly created permission item, not from the one
        // built in publishRepost.
        val permission = UgcPublishPermissionItem.create()
        jsonObj.put("view_privilege", permission.allowView.toLabelWithMe)
        jsonObj.put("comment_privilege", permission.allowComment.toLabelWithNone)
        jsonObj.put("allow_share", if (permission.allowShare) 1 else 0)
        jsonObj.put("allow_save", if (permission.allowSave) 1 else 0)
        // The repost bundle's map is merged in through JsonUtils.merge after all fixed fields are
        // set.
        JsonUtils.merge(jsonObj, JSONObject(params.repostBundle.toMap()))
        val event = PostResultEvent()
        event.putJsonObjects(jsonObj)
        send(event)
    }
}
