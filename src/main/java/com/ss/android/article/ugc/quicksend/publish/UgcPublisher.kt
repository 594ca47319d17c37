/*
 * Sends user posts of three kinds (image sets, videos and polls) to the server and turns each
 * reply into a UgcPublishResp. Each public publish method first checks that the task's publishInfo
 * has the matching type and returns null if it doesn't. It then builds the endpoint URL with
 * tracking query parameters and serializes a JSON body. The private builders below produce the
 * body for images and polls, and VideoPublishParams produces it for video. The body is posted
 * through the configured client and parsed as a BaseResp, and any failure from the post onward is
 * caught and converted into UgcPublishResp.fromError.
 */
package com.ss.android.article.ugc.quicksend.publish

import android.graphics.BitmapFactory
import android.net.Uri

import com.appsflyer.AppsFlyerLib
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.publish.PublishDebugTracer
import com.ss.android.article.ugc.publish.effect.EffectInfo
import com.ss.android.article.ugc.publish.params.VideoPublishParams
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the shared one held in the companion object.
 */
class UgcPublisher private constructor() {

  /** 发布图片的接口
   *  任务不是图片发布时返回null, 失败时返回携带错误信息的结果
   */
  fun publishImages(task: PublishEntityFields, imageUploadItems: List<UgcImageUploadItem>, isRetry: Boolean): UgcPublishResp? {
    // The type check runs before any URL or network work, so a task of another kind returns null
    // without side effects.
    val imagesPublishInfo = task.publishInfo as? UgcImagesPublishInfo ?: return null

    val dependencyApplication = UgcDependencies.AppDependencyHost.get()
    val apiConfig = dependencyApplication.apiConfig
    val client = apiConfig.client
    val builder = Uri.parse(
        "${apiConfig.scheme}://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/post_images")
        .buildUpon()
    // The Elvis fallbacks turn a null enterFrom or enterFromId into an empty value, so both query
    // parameters are always present in the URL.
    builder.appendQueryParameter("trace_id", task.traceId)
        .appendQueryParameter("af_id",
            AppsFlyerLib.getInstance().getAppsFlyerUID(UgcDependencies.AppDependencyHost.get().context))
        .appendQueryParameter("enter_from", imagesPublishInfo.enterFrom ?: "")
        .appendQueryParameter("enter_from_id", imagesPublishInfo.enterFromId ?: "")
    val url = builder.toString()

    // The body is built outside the try block, so an exception thrown while building it reaches
    // the caller instead of becoming an error result.
    val postData = getImagePublishParams(imagesPublishInfo, imageUploadItems, isRetry).toString()
    // This map is handed to client.post and read afterwards, where only its X-Tt-Logid entry is
    // used.
    val additionalResultInfo = mutableMapOf<String, String?>()
    // The variable is declared outside the try block so the catch branch can log whatever text
    // came back. It stays empty if the post itself throws.
    var resultString = ""
    return try {

      PublishDebugTracer.instance.log("publishImage", stage = PublishDebugStage.P0) {
        "url $url \nparams $postData \nrespMap $additionalResultInfo"
      }

      resultString = client.post(url, postData, additionalResultInfo)

      val resp: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson()
          .fromJson(resultString, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
      // A 403 permission status is checked before isSuccess, so a forbidden reply always surfaces
      // as ForbiddenException, even when the reply also reports an error code.
      if (resp.permissionStatus == 403) {
        throw ForbiddenException(resp.permissionStatus)
      }
      if (!resp.isSuccess) {
        // The raw reply is parsed again into a JSON tree and attached to the exception. If that
        // parse throws, the Throwable catch below still converts it into an error result.
        throw ServerRespException(resp.errorCode, response = JsonParser().parse(resultString))
      }
      // A successful reply with null data throws here, and the catch below turns that into an
      // error result as well.
      resp.data!!.apply {
        additionalResultInfo["X-Tt-Logid"]?.let {
          this.logId = it
        }
      }.also { result ->
        PublishDebugTracer.instance.log("publishImage", stage = PublishDebugStage.P0) {
          "result $result \nresponse $resultString"
        }
      }.also {
        // The account status check runs only after a successful publish. publishVote does not make
        // this call.
        ServiceFactory.getService(IUgcAccountStatusService::class.java).checkAccountStatus(true, IUgcAccountStatusService.Position.POS_POST)
      }
    } catch (e: Throwable) {

      PublishDebugTracer.instance.log("publishImage", stage = PublishDebugStage.P0) {
        "response $resultString \nerror $e"
      }

      // Catching Throwable means every failure after the URL is built is returned as a value
      // rather than thrown: ForbiddenException, ServerRespException, parse errors and the
      // null-data case.
      UgcPublishResp.fromError(e)
    }
  }

  /** 发布视频的接口
   *  任务不是视频发布时返回null, 失败时返回携带错误信息的结果
   */
  fun publishVideo(task: PublishEntityFields, videoItem: UgcVideoUploadInfo,
                     fromPrePublish: Boolean): UgcPublishResp? {
    // Returns null when the task is not a video publish.
    val videoPublishInfo = task.publishInfo as? UgcVideoPublishInfo ?: return null

    val dependencyApplication = UgcDependencies.AppDependencyHost.get()
    val apiConfig = dependencyApplication.apiConfig
    val client = apiConfig.client
    val host = apiConfig.host.toString()
    val apiVersion = apiConfig.apiVersion
    val traceId = task.traceId

    val builder = Uri.parse("${apiConfig.scheme}://$host/api/$apiVersion/ugc/post_video")
        .buildUpon()
    builder.appendQueryParameter("trace_id", traceId)
        .appendQueryParameter("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.instance.applicationContext))
        .appendQueryParameter("enter_from", videoPublishInfo.enterFrom ?: "")
        .appendQueryParameter("enter_from_id", videoPublishInfo.enterFromId ?: "")
    val url = builder.toString()

    // The fromPrePublish flag is forwarded into the params, and the resulting object is serialized
    // with DimensionUtils.toJson rather than through org.json.
    val params = VideoPublishParams.create(videoPublishInfo, videoItem, fromPrePublish)

    val body = DimensionUtils.toJson(params)

    var respMap = mutableMapOf<String, String?>()
    var resultString = ""
    return try {
      // This trace prints the params object itself instead of the serialized body string.
      PublishDebugTracer.instance.log("publishVideo", stage = PublishDebugStage.P0) {
        "url $url \nparams $params \nrespMap $respMap"
      }

      resultString = client.post(url, body, respMap)

      val resp: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson()
          .fromJson(resultString, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
      if (resp.permissionStatus == 403) {
        throw ForbiddenException(resp.permissionStatus)
      }
      if (!resp.isSuccess) {
        throw ServerRespException(resp.errorCode, response = JsonParser().parse(resultString))
      }
      resp.data!!.apply {
        respMap["X-Tt-Logid"]?.let {
          this.logId = it
        }
      }.also { result ->
        PublishDebugTracer.instance.log("publishVideo", stage = PublishDebugStage.P0) {
          "result $result"
        }
      }.also {
        ServiceFactory.getService(IUgcAccountStatusService::class.java).checkAccountStatus(true, IUgcAccountStatusService.Position.POS_POST)
      }
    } catch (e: Throwable) {
      PublishDebugTracer.instance.log("publishVideo", stage = PublishDebugStage.P0) {
        "response $resultString \nerror $e"
      }
      UgcPublishResp.fromError(e)
    }
  }

  /**
   * Builds the poll body. The poll's content is written to both title and content, and the options
   * come from buildPollOptions.
   */
  private fun getVotePublishParams(pollPublishInfo: UgcPollPublishInfo, imageList: List<UgcImageUploadItem>, postRefetchFlag: Boolean): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("title", pollPublishInfo.content)
    jsonObject.put("content", pollPublishInfo.content)
    // These constants differ from the image body, which sends article_class 3.
    jsonObject.put("article_class", 0)
    jsonObject.put("publish_type", 1)
    jsonObject.put("source", UgcDependencies.AppDependencyHost.get().appInfo.source)
    val voteInfoJsonObject = JSONObject()
    voteInfoJsonObject.put("options", buildPollOptions(pollPublishInfo, imageList))
    voteInfoJsonObject.put("end_time", pollPublishInfo.endTimeInSec)
    jsonObject.put("vote_info", voteInfoJsonObject)
    // Group permissions and pk info are added only when they are present and
    // DimensionUtils.toJsonObject returns a non-null object. Otherwise the key is left out.
    pollPublishInfo.groupPermission?.run {
      DimensionUtils.toJsonObject(this)?.let { jsonObject.put("group_permissions", it) }
    }
    pollPublishInfo.pkParams?.run {
      DimensionUtils.toJsonObject(this)?.let { jsonObject.put("pk_info", it) }
    }

    // When there are no rich contents the key is omitted entirely, not sent as an empty array.
    if (pollPublishInfo.richContents.isNotEmpty()) {
      val richContentsJsonArray = JSONArray()
      pollPublishInfo.richContents.forEach { item ->
        richContentsJsonArray.put(DimensionUtils.toJsonObject(item))
      }
      jsonObject.put("rich_contents", richContentsJsonArray)
    }

    jsonObject.put("forum_ids", DimensionUtils.toJson(pollPublishInfo.topicIds.toList()))

    if (postRefetchFlag) { // 重发时添加参数
      jsonObject.put("post_retry_flag", true)
    }

    return jsonObject
  }

  // 每张上传的图片对应同一下标的投票选项文字
  private fun buildPollOptions(pollPublishInfo: UgcPollPublishInfo, dataArray: List<UgcImageUploadItem>): JSONArray {
    // The loop runs over the uploaded images, not over the options. With 3 images and 2 options,
    // index 2 throws IndexOutOfBoundsException, and because this runs before publishVote's try,
    // the caller sees the exception. With 2 images and 3 options, the third option is silently
    // dropped.
    val jsonArray = JSONArray()
    dataArray.forEachIndexed { index, item ->
      val option = JSONObject()
      option.put("text", pollPublishInfo.options[index].first)
      option.put("image", DimensionUtils.toJsonObject(item))
      jsonArray.put(option)
    }
    return jsonArray
  }

  /**
   * Builds the image-post body: fixed class and type fields, the image list, optional music,
   * topics, permissions, pk info, rich contents, effects and the shot flag.
   */
  private fun getImagePublishParams(
    imagesPublishInfo: UgcImagesPublishInfo,
    imageUploadList: List<UgcImageUploadItem>,
    postRefetchFlag: Boolean
  ): JSONObject {
    val json = JSONObject()
    json.put("article_class", 3)
    json.put("publish_type", 1)
    json.put("source", UgcDependencies.AppDependencyHost.get().appInfo.source)
    json.put("title", imagesPublishInfo.content)

    // One Options object is shared across the loop. With inJustDecodeBounds set, decodeFile
    // returns no bitmap and only fills outWidth and outHeight, which each decode overwrites.
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    val images = JSONArray()
    imageUploadList.forEach { item ->
      val image = DimensionUtils.toJsonObject(item)!!
      // 尺寸缺失时只解码边界来读取宽高
      if (item.width <= 0 || item.height <= 0) {
        // Both dimensions are replaced even if only one was missing. For example, width 1080 with
        // height 0 is overwritten with both decoded bounds.
        BitmapFactory.decodeFile(item.path, opts)
        image.put("width", opts.outWidth)
        image.put("height", opts.outHeight)
      }
      images.put(image)
    }

    // The labelled run lets this@json refer to the music object. A null music id is sent as
    // song_id 0, and the slide class is added only when music exists.
    imagesPublishInfo.music?.run json@{
      json.put("song_id", this@json.id ?: 0L)
      json.put("i18n_article_class", "slide")
    }

    json.put("images", images)

    json.put("forum_ids", DimensionUtils.toJson(imagesPublishInfo.topicIds.toList()))

    if (postRefetchFlag) { // 重发时添加参数
      json.put("post_retry_flag", true)
    }

    imagesPublishInfo.groupPermission?.run {
      DimensionUtils.toJsonObject(this)?.let { json.put("group_permissions", it) }
    }

    imagesPublishInfo.pkParams?.run {
      DimensionUtils.toJsonObject(this)?.let { json.put("pk_info", it) }
    }

    if (imagesPublishInfo.richContents.isNotEmpty()) {
      val richContentsJsonArray = JSONArray()
      imagesPublishInfo.richContents.forEach { item ->
        richContentsJsonArray.put(DimensionUtils.toJsonObject(item))
      }
      json.put("rich_contents", richContentsJsonArray)
    }

    // Each null id, category, name or extra is replaced by an empty string before EffectInfo is
    // serialized, so every effect entry has all four fields.
    imagesPublishInfo.veEffects?.run {
      val veEffectsJsonArray = JSONArray()
      val veEffects = this@run.map {
        EffectInfo(
          it.id ?: "",
          it.category ?: "",
          it.name ?: "",
          it.extra ?: ""
        )
      }
      veEffects.forEach { item ->
        veEffectsJsonArray.put(DimensionUtils.toJsonObject(item))
      }
      json.put("effect_info", veEffectsJsonArray)
    }

    // i18n_is_shot is written only when isShot is non-null, so false is still sent but null omits
    // the key.
    imagesPublishInfo.isShot?.run {
      json.put("i18n_is_shot", this)
    }

    return json
  }

  /** 发布投票的接口
   *  任务不是投票发布时返回null, 失败时返回携带错误信息的结果
   */
  fun publishVote(task: PublishEntityFields, imageUploadItems: List<UgcImageUploadItem>, isRetry: Boolean): UgcPublishResp? {
    // Returns null when the task is not a poll publish.
    val votePublishInfo = task.publishInfo as? UgcPollPublishInfo ?: return null

    val dependencyApplication = UgcDependencies.AppDependencyHost.get()
    val apiConfig = dependencyApplication.apiConfig
    val client = apiConfig.client
    val builder = Uri.parse(
        "${apiConfig.scheme}://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/post_vote")
        .buildUpon()
    builder.appendQueryParameter("trace_id", task.traceId)
        .appendQueryParameter("af_id",
            AppsFlyerLib.getInstance().getAppsFlyerUID(UgcDependencies.AppDependencyHost.get().context))
        .appendQueryParameter("enter_from", votePublishInfo.enterFrom ?: "")
        .appendQueryParameter("enter_from_id", votePublishInfo.enterFromId ?: "")
    val url = builder.toString()

    // As with images, the body is built before the try block, so a mismatch between options and
    // images is thrown to the caller.
    val postData = getVotePublishParams(votePublishInfo, imageUploadItems, isRetry).toString()
    var additionalResultInfo = mutableMapOf<String, String?>()

    var resultString = ""
    return try {

      PublishDebugTracer.instance.log("publishVote", stage = PublishDebugStage.P0) {
        "url $url \nparams $postData \nrespMap $additionalResultInfo"
      }

      resultString = client.post(url, postData, additionalResultInfo)

      val resp: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson().fromJson(resultString, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
      if (resp.permissionStatus == 403) {
        throw ForbiddenException(resp.permissionStatus)
      }
      if (!resp.isSuccess) {
        throw ServerRespException(resp.errorCode, response = JsonParser().parse(resultString))
      }
      // The vote path stops after logging. It makes no account status check, unlike publishImages
      // and publishVideo.
      resp.data!!.apply {
        additionalResultInfo["X-Tt-Logid"]?.let {
          this.logId = it
        }
      }.also { result ->
        PublishDebugTracer.instance.log("publishVote", stage = PublishDebugStage.P0) {
          "result $result \nresponse $resultString"
        }
      }

    } catch (e: Throwable) {

      PublishDebugTracer.instance.log("publishVote", stage = PublishDebugStage.P0) {
        "response $resultString \nerror $e"
      }

      UgcPublishResp.fromError(e)
    }
  }

  companion object {
    @JvmField
    val instance = UgcPublisher()
  }
}
