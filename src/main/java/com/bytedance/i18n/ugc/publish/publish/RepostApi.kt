/*
 * Sends the repost as a JSON POST and turns every outcome, including thrown errors, into a
 * UgcPublishResp.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.net.Uri
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import org.json.JSONArray
import org.json.JSONObject

/**
 * The API server's repost call (/ugc/repost): reposts the article (group and item) with the given
 * text, its spans and pictures, and who may see it; the answer is the new post's group id, or the
 * error.
 */
object RepostApi {
    fun postRepost(
        groupId: Long,
        itemId: Long,
        title: String,
        richContents: List<TitleRichContent>,
        images: List<BzImage>,
        permission: BuzzGroupPermission?,
        publishType: Int,
        traceId: String
    ): UgcPublishResp {
        val apiConfig = UgcDependencies.AppDependencyHost.get().apiConfig
        // Scheme, host, API version and HTTP client all come from the app's API config; the trace
        // id goes in the query string, not the body.
        val url = Uri.parse("${apiConfig.scheme}://${apiConfig.host}/api/${apiConfig.apiVersion}/ugc/repost")
            .buildUpon()
            .appendQueryParameter("trace_id", traceId)
            .toString()
        val json = JSONObject()
        json.put("group_id", groupId)
        json.put("item_id", itemId)
        // The same text is sent as both title and content.
        json.put("title", title)
        json.put("content", title)
        json.put("publish_type", publishType)
        // rich_contents and image_list are left out when their lists are empty, and entries that
        // DimensionUtils turns into null are dropped.
        if (richContents.isNotEmpty()) {
            val array = JSONArray()
            richContents.forEach { item -> DimensionUtils.toJsonObject(item)?.let { array.put(it) } }
            json.put("rich_contents", array)
        }
        if (images.isNotEmpty()) {
            val array = JSONArray()
            images.forEach { image -> DimensionUtils.toJsonObject(image)?.let { array.put(it) } }
            json.put("image_list", array)
        }
        // group_permissions is sent only when a permission was given.
        permission?.let { DimensionUtils.toJsonObject(it)?.let { obj -> json.put("group_permissions", obj) } }
        var body = ""
        return try {
            // The call receives this map, and the log id is read back from it as X-Tt-Logid on
            // success.
            val headers = mutableMapOf<String, String?>()
            body = apiConfig.client.post(url, json.toString(), headers)
            val resp: BaseResp<UgcPublishResp> = GsonProvider.getDefaultGson()
                .fromJson(body, object : TypeToken<BaseResp<UgcPublishResp>>() {}.type)
            // A 403 permission status is checked before the success flag, so it fails as forbidden
            // even if the reply also reports an error code.
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                // Keeps the server's error code and the parsed reply body in the exception.
                throw ServerRespException(resp.errorCode, response = JsonParser().parse(body))
            }
            // A successful reply with null data throws here and ends up in the catch below.
            resp.data!!.apply { logId = headers["X-Tt-Logid"] }
        } catch (e: Throwable) {
            UgcPublishResp.fromError(e)
        }
    }
}
