/*
 * Implements the upload library's UploadRequester with two HTTP calls to the host and API version
 * from UploadHostProvider. createTask asks get_video_info whether the server already holds a video
 * for a trace ID and original MD5. It parses the reply with Gson into BaseResp<VideoInfoResult>
 * and turns a fully successful answer into a VideoUploadInfo. createTask never throws: every
 * outcome, including exceptions, is logged as a duplicate-detect analytics event, and the result
 * stays null unless the server returned a usable video. updateRecord posts edit information to
 * set_video_info and only logs its failures.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import android.net.Uri
import com.bd.i18n.lib.slowboat.VideoUploadInfo
import com.bd.i18n.lib.slowboat.service.UploadRequester
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.service.VideoEditInfo
import com.bd.i18n.lib.slowboat.strategy.utils.UploadHostProvider
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.application.communitystatus.to01
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

@ServiceBinding(value = UploadRequester::class)
class VideoInfoApi : UploadRequester {

    /**
     * Gson fills these fields by their JSON names; note that "video_id" is read into videoUri.
     */
    class VideoInfoResult(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("video_id")
        val videoUri: String? = null,
        @SerializedName("video_width")
        val videoWidth: Int? = null,
        @SerializedName("video_height")
        val videoHeight: Int? = null,
        @SerializedName("cover_uri")
        val coverUri: String? = null,
        @SerializedName("exception")
        val exception: Throwable? = null
    ) {
        /**
         * All three conditions must hold: for example, code 1 with a blank video_id still counts
         * as failure.
         */
        val isSuccess: Boolean
            get() = exception == null && code == 1 && !videoUri.isNullOrBlank()
    }

    /**
     * A TypeToken subclass keeps the type argument at runtime, so Gson can build the nested
     * VideoInfoResult inside BaseResp.
     */
    class VideoInfoResultType : TypeToken<BaseResp<VideoInfoResult>>()

    override fun createTask(
        traceID: String,
        originMD5: String,
        coverTimeStampMs: Long,
        fromAlbum: Boolean,
        editRecord: String?
    ): VideoUploadInfo? {
        /**
         * This stays null on every path except a successful VideoInfoResult.
         */
        var result: VideoUploadInfo? = null
        val host = UploadHostProvider.getHost()
        val version = UploadHostProvider.getApiVersion()
        try {
            val url = (Uri.parse("https://$host/api/$version/resource/get_video_info").buildUpon()).apply {
                appendQueryParameter("trace_id", traceID)
                appendQueryParameter("original_md5", originMD5)
                appendQueryParameter("cover_timestamp", coverTimeStampMs.toString())
                // The status flag is derived from !fromAlbum, and the duplicate-detect event
                // reports it the same way.
                appendQueryParameter("status", (!fromAlbum).to01().toString())
                // An edit record is sent only for videos not taken from the album.
                if (!fromAlbum && editRecord != null) {
                    appendQueryParameter("edit_record", editRecord)
                }
            }.toString()
            val responseJson = UgcDependencies.getInstance().apiConfig.httpClient.get(url)
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<VideoInfoResult>>(responseJson, VideoInfoResultType().type)
            // A 403 permission status is checked before general success and raised as
            // ForbiddenException; like every throw here, it is caught below.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                // A non-successful envelope becomes a ServerRespException carrying the response's
                // error code.
                throw ServerRespException(resp.errorCode, json = com.google.gson.l().a(responseJson))
            }
            // Null data throws NullPointerException, which the Throwable catch turns into a fail
            // event.
            val videoInfoResult = resp.data!!
            if (videoInfoResult.isSuccess) {
                reportDuplicateDetect(fromAlbum, traceID, originMD5, editRecord, coverTimeStampMs, videoInfoResult.isSuccess, videoInfoResult.code, videoInfoResult.exception?.toString())
                // The server's cover URI serves as both cover and thumbnail, and its video URI as
                // both the video and the PC video URI.
                result = VideoUploadInfo(
                    videoUri = videoInfoResult.videoUri,
                    coverUri = videoInfoResult.coverUri,
                    thumbnailUri = videoInfoResult.coverUri,
                    pcVideoUri = videoInfoResult.videoUri,
                    effectiveTime = true
                )
            } else {
                reportDuplicateDetect(fromAlbum, traceID, originMD5, editRecord, coverTimeStampMs, videoInfoResult.isSuccess, videoInfoResult.code, videoInfoResult.exception?.toString())
            }
        } catch (e: Throwable) {
            // Every exception ends up here, so it is logged as a failure with no code, which the
            // event records as -1.
            reportDuplicateDetect(fromAlbum, traceID, originMD5, editRecord, coverTimeStampMs, false, null, e.toString())
        }
        return result
    }

    override fun updateRecord(traceId: String?, infoParam: VideoEditInfo) {
        val host = UploadHostProvider.getHost()
        val version = UploadHostProvider.getApiVersion()
        try {
            val url = (Uri.parse("https://$host/api/$version/resource/set_video_info").buildUpon()).apply {
                // trace_id is appended only when known; otherwise the URL has no query.
                if (traceId != null) {
                    appendQueryParameter("trace_id", traceId)
                }
            }.toString()
            // The body is infoParam serialized by the library's JsonParser, and the response is
            // ignored.
            UgcDependencies.getInstance().apiConfig.httpClient.post(url, UploadServiceLocator.getInstance().jsonParser.toJson2(infoParam))
        } catch (e: Throwable) {
            // Failures are logged and never rethrown to the caller.
            UploadServiceLocator.getInstance().analytics.logError(e)
        }
    }

    /**
     * Logs one "rd_ugc_upload_dupli_detect" event per createTask call. Album uploads are tagged
     * "video" and other uploads "effect_video". Only failures carry error fields, with -1 and an
     * empty message filling in absent values.
     */
    private fun reportDuplicateDetect(
        originVideoUpload: Boolean,
        traceID: String,
        originMD5: String,
        editRecord: String?,
        coverTsInMs: Long,
        isSuccess: Boolean,
        errorCode: Int? = null,
        errorString: String? = null
    ) {
        UploadServiceLocator.getInstance().analytics.logEvent("rd_ugc_upload_dupli_detect") {
            put("mime_type", if (originVideoUpload) "video" else "effect_video")
            put("trace_id", traceID)
            put("original_md5", originMD5)
            put("status", (!originVideoUpload).to01())
            put("edit_record", editRecord)
            put("cover_timestamp_ms", coverTsInMs)
            if (isSuccess) {
                put("result", "success")
            } else {
                put("result", "fail")
                put("error_code", errorCode ?: -1)
                put("error_msg", errorString ?: "")
            }
        }
    }
}
